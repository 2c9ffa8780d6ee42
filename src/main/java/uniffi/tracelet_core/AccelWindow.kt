package uniffi.tracelet_core

/**
 * Accelerometer window features: magnitudes in g, cadence in Hz.
 */
data class AccelWindow (
    var `meanG`: kotlin.Double, 
    var `variance`: kotlin.Double, 
    var `peakG`: kotlin.Double, 
    var `dominantCadenceHz`: kotlin.Double, 
    var `sampleCount`: kotlin.UInt, 
    var `durationMs`: kotlin.Long
) {
    companion object
}
