package uniffi.tracelet_core

/**
 * Geofence behaviour configuration.
 */
data class GeofenceConfig(
    /** Geofence initial trigger. */
    var geofenceInitialTrigger: kotlin.Boolean,
    /** Geofence initial trigger on entry. */
    var geofenceInitialTriggerEntry: kotlin.Boolean,
    /** Proximity radius for nearby geofence queries. */
    var geofenceProximityRadius: kotlin.Int,
) {
    /**
     * The empty companion object lets other files declare GeofenceConfig.name extensions. equals
     * and hashCode use all three vars.
     */
    companion object
}
