package com.telvodor.tracelet.sdk

import com.telvodor.tracelet.sdk.model.TrackingMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmartMotionTest {

    @Test
    fun coordinatorActionIsCarriedOutWithOneMotionChange() {
        val sender = RecordingSender()
        val sdk = newSdk(sender, mapOf("motion" to mapOf("motionDetectionMode" to 2, "stationaryTrackingMode" to 1)))
        sdk.start()
        fix(52.0, 13.0)
        val callback = TraceletSdkSpeedMotionCallback(sdk)

        callback.switchToStationaryPeriodic() // core: continuous and still -> stationary periodic
        assertEquals(TrackingMode.PERIODIC, sdk.stateManager.trackingMode)
        assertEquals(listOf(false), sender.of("motionchange").map { it["is_moving"] })

        callback.switchToContinuous() // core: moving -> continuous
        assertEquals(TrackingMode.CONTINUOUS, sdk.stateManager.trackingMode)
        assertEquals(true, sdk.stateManager.isMoving)
        assertEquals(listOf(false, true), sender.of("motionchange").map { it["is_moving"] })

        callback.switchToContinuous() // already continuous: the core returns NONE
        assertEquals(2, sender.of("motionchange").size)
    }
}
