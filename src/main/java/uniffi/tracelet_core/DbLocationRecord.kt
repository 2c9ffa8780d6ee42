/*
 * Holds one stored location fix as a mutable data class, with identity, text timestamp,
 * coordinates, motion values, flags, activity and event fields, and an optional address.
 */
package uniffi.tracelet_core

/**
 * Persisted location record.
 */
data class DbLocationRecord (
    var `id`: Long, 
    var `uuid`: kotlin.String?, 
    var `timestamp`: kotlin.String, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `accuracy`: kotlin.Double, 
    var `speed`: kotlin.Double, 
    var `heading`: kotlin.Double, 
    var `altitude`: kotlin.Double, 
    var `isMock`: kotlin.Boolean, 
    var `isMoving`: kotlin.Boolean, 
    var `activity`: kotlin.String, 
    var `routeContext`: kotlin.String?, 
    var `eventType`: kotlin.String, 
    var `eventPayload`: kotlin.String?, 
    var `address`: kotlin.String?
) {
    /**
     * The empty companion object lets extension functions be declared on the type itself.
     */
    companion object
}
