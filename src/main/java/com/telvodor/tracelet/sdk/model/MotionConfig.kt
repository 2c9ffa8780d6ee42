package com.telvodor.tracelet.sdk.model

/**
 * Motion detection and stationary handling configuration.
 */
data class MotionConfig(
    /** How moving and stationary are decided. */
    val motionDetectionMode: MotionDetectionMode = MotionDetectionMode.ACCELEROMETER,
    /** What tracking does while stationary. */
    val stationaryTrackingMode: StationaryTrackingMode = StationaryTrackingMode.GEOFENCES,
    /** Minutes without movement before the device counts as stationary. */
    val stopTimeout: Int = 5,
    /** Seconds between periodic fixes while stationary. */
    val stationaryPeriodicInterval: Int = 900,
    /** Speed in m/s at or above which a fix counts as moving. */
    val speedMovingThreshold: Double = 2.0,
    /** Consecutive moving fixes needed before switching to moving, so one noisy fix does not. */
    val speedWakeConfirmCount: Int = 3,
) {
    /**
     * The modes are written as their int values, which fromMap reads back through fromValue.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "motionDetectionMode" to motionDetectionMode.value,
        "stationaryTrackingMode" to stationaryTrackingMode.value,
        "stopTimeout" to stopTimeout,
        "stationaryPeriodicInterval" to stationaryPeriodicInterval,
        "speedMovingThreshold" to speedMovingThreshold,
        "speedWakeConfirmCount" to speedWakeConfirmCount,
    )

    companion object {
        // Missing or mistyped entries fall back to the constructor defaults; a mode code with no
        // entry falls back in fromValue.
        fun fromMap(m: Map<String, Any?>): MotionConfig = MotionConfig(
            motionDetectionMode = MotionDetectionMode.fromValue((m["motionDetectionMode"] as? Number)?.toInt() ?: 0),
            stationaryTrackingMode = StationaryTrackingMode.fromValue((m["stationaryTrackingMode"] as? Number)?.toInt() ?: 0),
            stopTimeout = (m["stopTimeout"] as? Number)?.toInt() ?: 5,
            stationaryPeriodicInterval = (m["stationaryPeriodicInterval"] as? Number)?.toInt() ?: 900,
            speedMovingThreshold = (m["speedMovingThreshold"] as? Number)?.toDouble() ?: 2.0,
            speedWakeConfirmCount = (m["speedWakeConfirmCount"] as? Number)?.toInt() ?: 3,
        )
    }
}
