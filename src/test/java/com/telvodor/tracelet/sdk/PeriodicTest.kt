/*
 * Exercises periodic stationary tracking under Robolectric with the foreground service off.
 * Intervals below 900 s are expected to use an exact AlarmManager alarm that re-arms itself one
 * interval after each firing, while 900 s uses a periodic JobScheduler job, and stopping the SDK
 * must clear both. A third test drives a PeriodicTick by hand. It checks that only fixes within
 * the accuracy threshold add odometer distance, that every fix still becomes the new baseline,
 * that a tick without a fresh fix reports the last location, and that disabling tracking ends the
 * reposting.
 */
package com.telvodor.tracelet.sdk

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import com.telvodor.tracelet.sdk.location.PeriodicLocationWorker
import com.telvodor.tracelet.sdk.location.PeriodicTick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PeriodicTest {
    /**
     * Getters, so each read sees the current contents of the job scheduler and of the shadow
     * AlarmManager rather than a snapshot.
     */
    private val jobs get() = (appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
    private val alarms get() = shadowOf(appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    private fun engineOnlySdk(sender: RecordingSender, interval: Int) = newSdk(
        sender,
        mapOf(
            "motion" to mapOf("stationaryPeriodicInterval" to interval),
            "android" to mapOf("foregroundService" to false),
        ),
    ).apply { start() }

    @Test
    fun underNineHundredSecondsUsesExactAlarmThatFiresAndReArms() {
        val sender = RecordingSender()
        val sdk = engineOnlySdk(sender, 300)
        fix(52.0, 13.0)
        TraceletSdkSpeedMotionCallback(sdk).switchToStationaryPeriodic()
        assertEquals(1, alarms.size)
        assertEquals(listOf(false), jobs.map { it.isPeriodic }) // the immediate one-time fix

        // The alarm fires: one periodic fix, stored and sent, and the next alarm is set.
        val fired = alarms.single()
        advance(300)
        PeriodicLocationWorker.AlarmReceiver().onReceive(appContext, shadowOf(fired.operation).savedIntent)
        fix(52.0, 13.0001)
        assertEquals(listOf("location", "periodic"), sender.of("location").map { it["event"] })
        assertEquals(2, sdk.database.getLocationsCount())
        // Re-armed exactly one interval after the previous trigger: T becomes T + 300 000 ms.
        assertEquals(fired.triggerAtTime + 300_000L, alarms.single().triggerAtTime)

        sdk.stop()
        assertTrue(alarms.isEmpty() && jobs.isEmpty())
    }

    @Test
    fun nineHundredSecondsUsesPeriodicJob() {
        val sdk = engineOnlySdk(RecordingSender(), 900)
        TraceletSdkSpeedMotionCallback(sdk).switchToStationaryPeriodic()
        assertTrue(alarms.isEmpty())
        assertEquals(listOf(900_000L), jobs.map { it.intervalMillis })
    }

    @Test
    fun tickAddsOdometerWithinAccuracyFallsBackAndEndsWhenDisabled() {
        val sender = RecordingSender()
        val sdk = engineOnlySdk(sender, 60) // odometerAccuracyThreshold defaults to 100 m
        val engine = sdk.locationEngine
        val state = sdk.stateManager
        fix(52.0, 13.0)
        engine.stop()
        // Seeds the periodic baseline at the first fix, so the first tick measures from 52.0,
        // 13.0.
        state.setLastPeriodicLatitude(52.0)
        state.setLastPeriodicLongitude(13.0)
        val start = state.odometer
        val tick = PeriodicTick(engine, 60_000L)

        advance(10) // the last fix is now too old to answer a one-shot request at once
        tick.run()
        fix(52.001, 13.0, accuracy = 50f) // ~111 m away and accurate enough: counted
        // Allows 1 m either side of 111 m, roughly the distance 0.001 degrees of latitude spans.
        assertEquals(111.0, state.odometer - start, 1.0)

        advance(59) // the tick's re-post asks again
        fix(52.002, 13.0, accuracy = 150f) // too inaccurate to count, but the new baseline
        assertEquals(111.0, state.odometer - start, 1.0)
        assertEquals(52.002, state.lastPeriodicLatitude, 1e-9)

        advance(99) // the next tick gets no fix within 30 s: the last location stands in
        val periodic = sender.of("location").filter { it["event"] == "periodic" }
        // Two periodic events come from real fixes, and the third repeats 52.002 from the last
        // location.
        assertEquals(listOf(52.001, 52.002, 52.002), periodic.map { it["latitude"] })

        state.enabled = false
        advance(60)
        // With tracking disabled, the tick stops reposting itself, and no fourth periodic event
        // appears.
        assertFalse(engine.periodicHandler.hasCallbacks(tick))
        assertEquals(3, sender.of("location").count { it["event"] == "periodic" })
    }
}
