package com.telvodor.tracelet.sdk.model

/**
 * Android-specific configuration.
 */
data class AndroidConfig(
    /** Keep the engine running while stationary in geofence mode. */
    val geofenceModeHighAccuracy: Boolean = false,
    /** Requested interval between location updates, in milliseconds. */
    val locationUpdateInterval: Long = 1000L,
    /** Fastest accepted interval between location updates, in milliseconds. */
    val fastestLocationUpdateInterval: Long = 500L,
    /** Track from the foreground LocationService; false runs the engine alone. */
    val foregroundService: Boolean = true,
    /** Schedule stationary periodic fixes with exact alarms instead of jobs. */
    val periodicUseExactAlarms: Boolean = false,
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "geofenceModeHighAccuracy" to geofenceModeHighAccuracy,
        "locationUpdateInterval" to locationUpdateInterval,
        "fastestLocationUpdateInterval" to fastestLocationUpdateInterval,
        "foregroundService" to foregroundService,
        "periodicUseExactAlarms" to periodicUseExactAlarms,
    )

    companion object {
        // Missing or mistyped entries fall back to the constructor defaults; intervals accept any
        // Number, so the profiles' Int 5000 reads as 5000L.
        fun fromMap(m: Map<String, Any?>): AndroidConfig = AndroidConfig(
            geofenceModeHighAccuracy = m["geofenceModeHighAccuracy"] as? Boolean ?: false,
            locationUpdateInterval = (m["locationUpdateInterval"] as? Number)?.toLong() ?: 1000L,
            fastestLocationUpdateInterval = (m["fastestLocationUpdateInterval"] as? Number)?.toLong() ?: 500L,
            foregroundService = m["foregroundService"] as? Boolean ?: true,
            periodicUseExactAlarms = m["periodicUseExactAlarms"] as? Boolean ?: false,
        )
    }
}
