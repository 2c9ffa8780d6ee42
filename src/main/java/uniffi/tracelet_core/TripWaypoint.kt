/*
 * Holds one mutable latitude, longitude and timestamp point, compared by value.
 */
package uniffi.tracelet_core

data class TripWaypoint (
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `timestampMs`: kotlin.Long
){
    companion object
}
