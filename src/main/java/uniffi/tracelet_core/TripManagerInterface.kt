/*
 * Declares the trip operations that TripManager implements; each forwards its arguments to the
 * native core, and onMotionStateChanged may return null.
 */
package uniffi.tracelet_core

interface TripManagerInterface {
    
    fun `isTripActive`(): Boolean
    
    fun `onLocationReceived`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long)
    
    fun `onMotionStateChanged`(`isMoving`: kotlin.Boolean, `latitude`: kotlin.Double?, `longitude`: kotlin.Double?, `timestampMs`: kotlin.Long, `nowMs`: kotlin.Long): TripData?
    
    fun `reset`()
    
    companion object
}
