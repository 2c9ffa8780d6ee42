package uniffi.tracelet_core

/**
 * Snapshot of the engine's tracking health.
 */
data class HealthState (
    var `isTracking`: kotlin.Boolean, 
    var `isMoving`: kotlin.Boolean, 
    var `currentActivity`: kotlin.String, 
    var `batteryLevel`: kotlin.Double
) {
    companion object
}
