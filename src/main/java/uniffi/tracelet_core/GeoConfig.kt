package uniffi.tracelet_core

/**
 * Location tracking configuration.
 */
data class GeoConfig(
    /** Desired accuracy tier. */
    var desiredAccuracy: kotlin.Int,
    /** Minimum distance before an update is generated. */
    var distanceFilter: kotlin.Double,
    /** Stationary geofence radius. */
    var stationaryRadius: kotlin.Double,
    /** Location acquisition timeout. */
    var locationTimeout: kotlin.Int,
    /** Disable elasticity-based distance filter scaling. */
    var disableElasticity: kotlin.Boolean,
    /** Elasticity multiplier for distance filter. */
    var elasticityMultiplier: kotlin.Double,
    /** Enable adaptive distance filter scaling. */
    var enableAdaptiveMode: kotlin.Boolean,
    /** Include timestamp metadata in each location. */
    var enableTimestampMeta: kotlin.Boolean,
    /** Enable sparse update mode. */
    var enableSparseUpdates: kotlin.Boolean,
    /** Distance threshold for sparse mode. */
    var sparseDistanceThreshold: kotlin.Double,
    /** Auto-stop tracking after N elapsed minutes. */
    var stopAfterElapsedMinutes: kotlin.Int,
    /** Maximum number of monitored geofences. */
    var maxMonitoredGeofences: kotlin.Int,
    /** Interval for periodic single-location mode. */
    var periodicLocationInterval: kotlin.Int,
    /** Accuracy tier for periodic mode. */
    var periodicDesiredAccuracy: kotlin.Int,
    /** Maximum idle seconds in sparse mode. */
    var sparseMaxIdleSeconds: kotlin.Int,
    /** Battery budget per hour. */
    var batteryBudgetPerHour: kotlin.Double,
    /** Enable dead-reckoning. */
    var enableDeadReckoning: kotlin.Boolean,
    /** Delay before dead-reckoning activates. */
    var deadReckoningActivationDelay: kotlin.Int,
    /** Maximum dead-reckoning duration. */
    var deadReckoningMaxDuration: kotlin.Int,
    /** Enrich locations with address information. */
    var resolveAddress: kotlin.Boolean,
) {
    /**
     * The empty companion object lets other files declare extensions called as GeoConfig.name.
     * equals and hashCode cover all twenty vars, so changing a field after using an instance as a
     * HashSet entry or map key makes it unfindable. copy() with named arguments gives a fully
     * independent instance, because every field is an Int, Double or Boolean.
     */
    companion object
}
