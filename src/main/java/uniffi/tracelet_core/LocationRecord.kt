/*
 * Each of the nine fields is a non-null mutable var, and together they drive the data class's
 * equals, hashCode and copy.
 */
package uniffi.tracelet_core

/**
 * A stored location record.
 */
data class LocationRecord (
    var `uuid`: kotlin.String, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `timestamp`: kotlin.String, 
    var `accuracy`: kotlin.Double, 
    var `speed`: kotlin.Double, 
    var `heading`: kotlin.Double, 
    var `altitude`: kotlin.Double, 
    var `isMoving`: kotlin.Boolean
) {
    companion object
}
