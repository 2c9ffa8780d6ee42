/*
 * Bundles two on/off flags, numeric thresholds, a millisecond window and a minimum confidence into
 * one mutable value.
 */
package uniffi.tracelet_core

data class ImpactConfig (
    var `enableCrash`: kotlin.Boolean, 
    var `enableFall`: kotlin.Boolean, 
    var `crashGThreshold`: kotlin.Double, 
    var `crashMinSpeedKmh`: kotlin.Double, 
    var `fallGThreshold`: kotlin.Double, 
    var `confirmWindowMs`: kotlin.Long, 
    var `minConfidence`: kotlin.Double
) {
    /**
     * Empty, yet it lets extension members be called on the class name itself.
     */
    companion object
}
