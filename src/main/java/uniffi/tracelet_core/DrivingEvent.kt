package uniffi.tracelet_core

/**
 * A driving event with its kind, severity, speed, measured value,
 * position and epoch-millisecond timestamp.
 */
data class DrivingEvent (
    var `kind`: kotlin.String, 
    var `severity`: kotlin.Double, 
    var `speed`: kotlin.Double, 
    var `value`: kotlin.Double, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `timestampMs`: kotlin.Long
) {
    /**
     * Empty companion lets extension functions be declared on DrivingEvent itself.
     */
    companion object
}
