package uniffi.tracelet_core

/**
 * Device context that scales the adaptive distance filter.
 */
data class AdaptiveContext (
    var `batteryLevel`: kotlin.Double, 
    var `isCharging`: kotlin.Boolean, 
    var `activityType`: ActivityType, 
    var `activityConfidence`: ActivityConfidence, 
    var `speed`: kotlin.Double
) {
    companion object
}
