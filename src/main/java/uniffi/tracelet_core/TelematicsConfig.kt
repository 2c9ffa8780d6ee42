/*
 * Holds mutable thresholds for harsh braking, acceleration and cornering, speed limit and speeding
 * tolerance and duration, minimum event speed and event debounce.
 */
package uniffi.tracelet_core

public data class TelematicsConfig (
    var `harshBrakingG`: kotlin.Double, 
    var `harshAccelerationG`: kotlin.Double, 
    var `harshCorneringG`: kotlin.Double, 
    var `speedLimitKmh`: kotlin.Double, 
    var `speedingToleranceKmh`: kotlin.Double, 
    var `speedingMinDurationMs`: kotlin.Long, 
    var `minSpeedForEventsKmh`: kotlin.Double, 
    var `eventDebounceMs`: kotlin.Long
) {
    public companion object
}
