package uniffi.tracelet_core

/**
 * A latitude/longitude pair in degrees.
 */
data class LatLng (
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double
) {
    companion object
}
