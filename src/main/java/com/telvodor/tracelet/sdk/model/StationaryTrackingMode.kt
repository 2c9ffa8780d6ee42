package com.telvodor.tracelet.sdk.model

/** What tracking does while the device is stationary. */
enum class StationaryTrackingMode(val value: Int) {
    /** Stationary geofence around the last fix. */
    GEOFENCES(0),

    /** A single fix every stationaryPeriodicInterval seconds. */
    PERIODIC(1);

    companion object {
        /** Unknown values map to [GEOFENCES], the default mode. */
        fun fromValue(v: Int): StationaryTrackingMode =
            entries.firstOrNull { it.value == v } ?: GEOFENCES
    }
}
