/*
 * Holds one trip endpoint: latitude, longitude and a millisecond timestamp.
 */
package uniffi.tracelet_core

/**
 * A trip endpoint.
 */
data class TripLocation (
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `timestampMs`: kotlin.Long
) {
    companion object
}
