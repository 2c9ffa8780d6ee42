package uniffi.tracelet_core

/**
 * A geofence crossing; action is "ENTER" or "EXIT".
 */
data class GeofenceTransition (
    var `identifier`: kotlin.String, 
    var `action`: kotlin.String
) {
    companion object
}
