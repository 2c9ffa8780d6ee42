/*
 * Holds an effective distance filter with its base value, the activity, battery and speed factors,
 * and an AdaptiveSource tag.
 */
package uniffi.tracelet_core

data class AdaptiveSamplingResult (
    var `effectiveDistanceFilter`: kotlin.Double, 
    var `baseDistanceFilter`: kotlin.Double, 
    var `activityFactor`: kotlin.Double, 
    var `batteryFactor`: kotlin.Double, 
    var `speedFactor`: kotlin.Double, 
    var `source`: AdaptiveSource
){
    
    companion object
}
