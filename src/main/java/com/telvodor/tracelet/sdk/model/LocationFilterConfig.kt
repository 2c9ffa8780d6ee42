package com.telvodor.tracelet.sdk.model

/**
 * Fix filtering, nested under geo's "filter" key.
 */
data class LocationFilterConfig(
    /** Smooth fixes through the core's Kalman filter. */
    val useKalmanFilter: Boolean = false,
    /** Drop fixes from mock location providers. */
    val rejectMockLocations: Boolean = false,
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "useKalmanFilter" to useKalmanFilter,
        "rejectMockLocations" to rejectMockLocations,
    )

    companion object {
        // Missing or mistyped entries fall back to the constructor defaults.
        fun fromMap(m: Map<String, Any?>): LocationFilterConfig = LocationFilterConfig(
            useKalmanFilter = m["useKalmanFilter"] as? Boolean ?: false,
            rejectMockLocations = m["rejectMockLocations"] as? Boolean ?: false,
        )
    }
}
