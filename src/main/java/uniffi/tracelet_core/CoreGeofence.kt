/*
 * Mutable geofence record with an identifier, latitude, longitude, radius, a list of Coordinate
 * vertices, and nullable string extras.
 */
package uniffi.tracelet_core

data class CoreGeofence (
    var `identifier`: kotlin.String, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `radius`: kotlin.Double, 
    var `vertices`: List<Coordinate>, 
    var `extras`: kotlin.String?
) {
    companion object
}
