package com.telvodor.tracelet.sdk.model

/** The SDK's current tracking mode, set on each motion switch. */
enum class TrackingMode {
    /** Engine running, a fix for every update. */
    CONTINUOUS,

    /** Stationary, one scheduled fix per interval. */
    PERIODIC,

    /** Stationary, waiting on the stationary geofence. */
    GEOFENCES,
}
