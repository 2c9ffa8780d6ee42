/*
 * Holds geofence settings and converts them to and from a string-keyed map whose keys match the
 * property names.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Geofence subsystem configuration.
 */
data class GeofenceConfig(
    val geofenceInitialTriggerEntry: Boolean = true,

    val geofenceInitialTrigger: Boolean = true,

    val geofenceProximityRadius: Int = 1000,
) {
    /**
     * Writes the same keys that fromMap reads, so a round trip keeps every value.
     */
    fun toMap(): Map<String, Any> = mapOf(
        "geofenceInitialTriggerEntry" to geofenceInitialTriggerEntry,
        "geofenceInitialTrigger" to geofenceInitialTrigger,
        "geofenceProximityRadius" to geofenceProximityRadius,
    )

    companion object {
        // Missing or wrongly typed entries get the constructor defaults; any Number radius is
        // truncated, so 1500.9 becomes 1500.
        fun fromMap(m: Map<String, Any?>): GeofenceConfig = GeofenceConfig(
            geofenceInitialTriggerEntry = m["geofenceInitialTriggerEntry"] as? Boolean ?: true,
            geofenceInitialTrigger = m["geofenceInitialTrigger"] as? Boolean ?: true,
            geofenceProximityRadius = (m["geofenceProximityRadius"] as? Number)?.toInt() ?: 1000,
        )
    }
}
