/*
 * Bundles eight mutable sub-configurations into one data class compared by value.
 */
package uniffi.tracelet_core

data class EngineConfig (
    var `geo`: GeoConfig, 
    var `motion`: MotionConfig, 
    var `http`: HttpConfig, 
    var `geofence`: GeofenceConfig, 
    var `persistence`: PersistenceConfig, 
    var `audit`: AuditConfig, 
    var `security`: SecurityConfig, 
    var `attestation`: AttestationConfig
) {
    /**
     * The empty companion gives extension functions a receiver on the type itself.
     */
    companion object
}
