package com.telvodor.tracelet.sdk

import com.telvodor.tracelet.sdk.model.MotionDetectionMode
import com.telvodor.tracelet.sdk.model.TraceletConfig

/**
 * Read access to the active [TraceletConfig] for the motion switches, which ask for single values
 * rather than whole sections.
 */
class ConfigManager(
    /** The configuration given to [TraceletSdk.initialize]. */
    val config: TraceletConfig,
) {
    /** False runs the engine alone, without the foreground LocationService. */
    val isForegroundServiceEnabled: Boolean
        get() = config.android.foregroundService

    fun getMotionDetectionMode(): MotionDetectionMode = config.motion.motionDetectionMode

    /** Seconds between periodic fixes while stationary. */
    fun getStationaryPeriodicInterval(): Int = config.motion.stationaryPeriodicInterval

    fun getPeriodicUseExactAlarms(): Boolean = config.android.periodicUseExactAlarms

    fun getGeofenceModeHighAccuracy(): Boolean = config.android.geofenceModeHighAccuracy
}
