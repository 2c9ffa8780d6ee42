/*
 * Mutable data holder pairing a Long dwell value with a Double confidence threshold.
 */
package uniffi.tracelet_core

data class ClassifierConfig (
    var `modeSwitchDwellMs`: kotlin.Long, 
    var `minConfidence`: kotlin.Double
) {
    companion object
}
