/*
 * Carries one impact event in nine mutable fields; as a data class, equality and hashCode compare
 * all nine.
 */
package uniffi.tracelet_core

data class ImpactEvent (
    var `kind`: String, 
    var `id`: Long, 
    var `confidence`: Double, 
    var `peakG`: Double, 
    var `speedBefore`: Double, 
    var `latitude`: Double, 
    var `longitude`: Double, 
    var `timestampMs`: Long, 
    var `confirmDeadlineMs`: Long
) {
    companion object
}
