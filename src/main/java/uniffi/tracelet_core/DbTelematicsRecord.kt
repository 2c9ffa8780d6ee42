/*
 * Holds one stored telematics event as a mutable data class, with severity, position, text
 * timestamp and a synced flag.
 */
package uniffi.tracelet_core

/**
 * Persisted telematics event.
 */
data class DbTelematicsRecord (
    var `id`: Long, 
    var `eventType`: kotlin.String, 
    var `severity`: kotlin.Double, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `timestamp`: kotlin.String, 
    var `synced`: kotlin.Boolean
) {
    companion object
}
