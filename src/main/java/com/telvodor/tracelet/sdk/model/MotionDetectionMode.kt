package com.telvodor.tracelet.sdk.model

/** How the SDK decides between moving and stationary. */
enum class MotionDetectionMode(val value: Int) {
    /** Device motion sensors. */
    ACCELEROMETER(0),

    /** Fix speeds, through the speed motion manager. */
    SPEED(1),

    /** Both, arbitrated by the core's SmartMotionCoordinator. */
    SMART(2);

    companion object {
        /** Unknown values map to [ACCELEROMETER], the default mode. */
        fun fromValue(v: Int): MotionDetectionMode =
            entries.firstOrNull { it.value == v } ?: ACCELEROMETER
    }
}
