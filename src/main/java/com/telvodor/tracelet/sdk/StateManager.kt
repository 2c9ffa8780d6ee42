package com.telvodor.tracelet.sdk

import com.telvodor.tracelet.sdk.model.TrackingMode

/**
 * Tracking state shared by the engine, the motion switches and the periodic fixes. All of them
 * run on the main thread; the fields are volatile only so other threads read current values.
 */
class StateManager {
    /** True between [TraceletSdk.start] and [TraceletSdk.stop]; a periodic tick chain ends when false. */
    @Volatile
    var enabled: Boolean = false

    @Volatile
    private var mode = TrackingMode.CONTINUOUS

    @Volatile
    private var moving = false

    @Volatile
    private var distance = 0.0

    @Volatile
    private var locationTime = 0L

    /** Current tracking mode, set by each motion switch. */
    val trackingMode: TrackingMode
        get() = mode

    /** Whether the device is currently considered moving. */
    val isMoving: Boolean
        get() = moving

    /** Distance travelled since initialization, in metres. */
    val odometer: Double
        get() = distance

    /** Baseline of the periodic odometer; NaN until the first periodic or stationary position. */
    @Volatile
    var lastPeriodicLatitude: Double = Double.NaN
        // The JVM setter is renamed so the explicit setter below, which the motion switch calls,
        // can keep its name.
        @JvmName("assignLastPeriodicLatitude") set

    @Volatile
    var lastPeriodicLongitude: Double = Double.NaN
        @JvmName("assignLastPeriodicLongitude") set

    /** Time (epoch ms) of the last known location, seeded when tracking turns stationary. */
    val lastLocationTime: Long
        get() = locationTime

    fun setTrackingMode(trackingMode: TrackingMode) {
        mode = trackingMode
    }

    fun setMoving(isMoving: Boolean) {
        moving = isMoving
    }

    fun addOdometer(meters: Double) {
        distance += meters
    }

    fun setLastPeriodicLatitude(latitude: Double) {
        lastPeriodicLatitude = latitude
    }

    fun setLastPeriodicLongitude(longitude: Double) {
        lastPeriodicLongitude = longitude
    }

    fun setLastLocationTime(time: Long) {
        locationTime = time
    }
}
