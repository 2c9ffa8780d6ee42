/*
 * Mutable latitude/longitude pair of Doubles; data-class equality compares both values.
 */
package uniffi.tracelet_core

data class Coordinate (
    var `lat`: kotlin.Double, 
    var `lng`: kotlin.Double
) {
    companion object
}
