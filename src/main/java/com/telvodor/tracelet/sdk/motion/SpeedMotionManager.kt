package com.telvodor.tracelet.sdk.motion

import android.os.Handler
import android.os.Looper
import com.telvodor.tracelet.sdk.model.MotionConfig
import com.telvodor.tracelet.sdk.model.StationaryTrackingMode

/**
 * Speed-based motion detection. Fed each fix's speed, it calls for continuous tracking once
 * speedWakeConfirmCount consecutive fixes reach speedMovingThreshold, and for the configured
 * stationary mode once speeds have stayed below it for stopTimeout minutes.
 *
 * The stop delay is a main-looper timer armed by the first slow fix, so it also runs out when a
 * device at rest yields no further fixes (the distance filter holds them back).
 */
class SpeedMotionManager(
    private val motion: MotionConfig,
    private val callback: SpeedMotionCallback,
) {
    /** The switches that speed changes call for. */
    interface SpeedMotionCallback {
        fun switchToContinuous()
        fun switchToStationaryPeriodic()
        fun switchToStationaryGeofences()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val stopTimer = Runnable { switchToStationary() }
    private var stopTimerArmed = false
    private var movingFixes = 0

    // Null until the first switch, so tracking that starts at rest also turns stationary.
    private var moving: Boolean? = null

    /** Takes one fix's speed, in m/s. */
    fun onSpeed(speed: Double) {
        if (speed >= motion.speedMovingThreshold) {
            cancelStopTimer()
            movingFixes++
            if (moving != true && movingFixes >= motion.speedWakeConfirmCount) {
                moving = true
                callback.switchToContinuous()
            }
        } else {
            movingFixes = 0
            if (moving != false && !stopTimerArmed) {
                stopTimerArmed = true
                handler.postDelayed(stopTimer, motion.stopTimeout * 60_000L)
            }
        }
    }

    /** Forgets the motion state and the pending stop, for when tracking stops. */
    fun reset() {
        cancelStopTimer()
        movingFixes = 0
        moving = null
    }

    private fun cancelStopTimer() {
        handler.removeCallbacks(stopTimer)
        stopTimerArmed = false
    }

    private fun switchToStationary() {
        stopTimerArmed = false
        moving = false
        if (motion.stationaryTrackingMode == StationaryTrackingMode.PERIODIC) {
            callback.switchToStationaryPeriodic()
        } else {
            callback.switchToStationaryGeofences()
        }
    }
}
