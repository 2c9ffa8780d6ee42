/*
 * Holds one trip's distance in meters, duration in seconds, optional start and stop locations and
 * waypoints, as mutable fields with value equality.
 */
package uniffi.tracelet_core

/**
 * Trip distance, duration, endpoints and waypoints.
 */
data class TripData (
    var `distanceMeters`: kotlin.Double, 
    var `durationSeconds`: kotlin.Double, 
    var `startLocation`: TripLocation?, 
    var `stopLocation`: TripLocation?, 
    var `waypoints`: List<TripWaypoint>
) {
    
    companion object
}
