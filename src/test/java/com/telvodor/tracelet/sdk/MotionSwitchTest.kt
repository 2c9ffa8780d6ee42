/*
 * Checks that speed alone switches the SDK between moving and stationary in all four combinations
 * of foreground service and stationary tracking mode, with exactly one motionchange event per
 * switch. With speedWakeConfirmCount 2, the second fast fix starts continuous tracking. With
 * stopTimeout 1, the switch back to the configured stationary mode lands 60 s after the first slow
 * fix.
 */
package com.telvodor.tracelet.sdk

import com.telvodor.tracelet.sdk.model.TrackingMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MotionSwitchTest {

    /** Speeds drive each switch, in both service modes and both stationary modes. */
    @Test
    fun eachSwitchSetsModeAndMovingAndSendsOneMotionChange() {
        for (foreground in listOf(true, false)) {
            // Config value 0 expects GEOFENCES after stopping, and 1 expects PERIODIC.
            for ((stationary, mode) in listOf(0 to TrackingMode.GEOFENCES, 1 to TrackingMode.PERIODIC)) {
                val case = "foreground=$foreground stationary=$mode"
                val sender = RecordingSender()
                val sdk = newSdk(
                    sender,
                    mapOf(
                        "motion" to mapOf(
                            "motionDetectionMode" to 1, "stationaryTrackingMode" to stationary,
                            "stopTimeout" to 1, "speedWakeConfirmCount" to 2, "stationaryPeriodicInterval" to 60,
                        ),
                        "android" to mapOf("foregroundService" to foreground),
                    ),
                )
                sdk.start()
                fix(52.0, 13.0, speed = 10f)
                assertEquals(case, 0, sender.of("motionchange").size) // one fast fix is not confirmed
                fix(52.0001, 13.0, speed = 10f)
                assertEquals(case, listOf(true), sender.of("motionchange").map { it["is_moving"] })
                assertEquals(case, TrackingMode.CONTINUOUS, sdk.stateManager.trackingMode)
                assertEquals(case, true, sdk.stateManager.isMoving)

                fix(52.0002, 13.0, speed = 0f)
                advance(59)
                assertEquals(case, 1, sender.of("motionchange").size) // not yet a minute below
                advance(1)
                assertEquals(case, listOf(true, false), sender.of("motionchange").map { it["is_moving"] })
                assertEquals(case, mode, sdk.stateManager.trackingMode)
                assertEquals(case, false, sdk.stateManager.isMoving)
                // Stopped so that the next case starts from a fresh SDK and sender.
                sdk.stop()
            }
        }
    }
}
