package uniffi.tracelet_core

import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MotionTest {
    // 4 s at 50 Hz of 1 g swinging 0.5 g at 2 Hz: a walking step rhythm.
    private val steps = List(200) { 1.0 + 0.5 * sin(2 * PI * 2.0 * it / 50.0) }

    @Test
    fun windowFeaturesOfASineAndWalkingOnlyAfterTheDwell() {
        val w = computeAccelWindow(steps, 4000)
        assertEquals(1.0, w.meanG, 1e-9)
        assertEquals(0.125, w.variance, 1e-6)
        assertEquals(1.5, w.peakG, 0.01)
        assertEquals(2.0, w.dominantCadenceHz, 0.05)
        assertEquals(200u, w.sampleCount)
        assertEquals(4000L, w.durationMs)

        val classifier = TransportModeClassifier(ClassifierConfig(5000, 0.6))
        assertEquals(ModeResult(TransportMode.UNKNOWN, 0.85, false), classifier.classify(w, 1.4, 0))
        assertEquals(TransportMode.UNKNOWN, classifier.classify(w, 1.4, 4999).mode)
        assertEquals(ModeResult(TransportMode.WALKING, 0.85, true), classifier.classify(w, 1.4, 5000))
        assertFalse(classifier.classify(w, 1.4, 6000).changed)
        assertEquals(TransportMode.WALKING, classifier.currentMode())
        classifier.reset()
        assertEquals(TransportMode.UNKNOWN, classifier.currentMode())
    }

    @Test
    fun eitherSourceMovingGoesContinuousAndBothStillGoStationary() {
        val c = SmartMotionCoordinator(true)
        // Starts stationary with both sources still.
        assertEquals(CoordinatorAction.NONE, c.onAccelStateChange(false))
        assertEquals(CoordinatorAction.SWITCH_TO_CONTINUOUS, c.onSpeedStateChange(true))
        assertTrue(c.isSpeedMoving())
        assertEquals(CoordinatorAction.NONE, c.onAccelStateChange(true))
        assertEquals(CoordinatorAction.NONE, c.onSpeedStateChange(false))
        assertEquals(CoordinatorAction.SWITCH_TO_STATIONARY_GEOFENCES, c.onAccelStateChange(false))
        assertFalse(c.isAccelMoving())
        assertEquals(CoordinatorAction.SWITCH_TO_STATIONARY_PERIODIC, c.evaluateConfigurationChange(false))
        assertEquals(CoordinatorAction.NONE, c.evaluateConfigurationChange(false))
        c.setCurrentMode(TrackingMode.CONTINUOUS)
        assertEquals(CoordinatorAction.NONE, c.evaluateConfigurationChange(true))
        c.setUseGeofencesWhenStationary(false)
        assertEquals(CoordinatorAction.SWITCH_TO_STATIONARY_PERIODIC, c.onSpeedStateChange(false))
    }

    @Test
    fun aMoveStopSequenceMakesOneTrip() {
        val trips = TripManager()
        trips.onLocationReceived(51.0, 13.0, 500)
        assertNull(trips.onMotionStateChanged(true, 52.0, 13.0, 1000, 1000))
        assertTrue(trips.isTripActive())
        trips.onLocationReceived(52.001, 13.0, 2000)
        trips.onLocationReceived(52.002, 13.0, 3000)
        val trip = trips.onMotionStateChanged(false, 52.003, 13.0, 4000, 61000)!!
        assertEquals(haversine(52.0, 13.0, 52.003, 13.0), trip.distanceMeters, 0.01)
        assertEquals(60.0, trip.durationSeconds, 1e-9)
        assertEquals(TripLocation(52.0, 13.0, 1000), trip.startLocation)
        assertEquals(TripLocation(52.003, 13.0, 4000), trip.stopLocation)
        assertEquals(listOf(1000L, 2000L, 3000L, 4000L), trip.waypoints.map { it.timestampMs })
        assertFalse(trips.isTripActive())
        assertNull(trips.onMotionStateChanged(false, null, null, 5000, 5000))
    }

    // January 2024 local time at UTC+1: the 1st is a Monday, the 5th a Friday.
    private fun at(day: Int, hour: Int) = LocalDateTime.of(2024, 1, day, hour, 0).toInstant(ZoneOffset.ofHours(1)).toEpochMilli()

    @Test
    fun schedulesByDayAndTimeIncludingOvernight() {
        val parser = ScheduleParser()
        val schedules = listOf("1-5 09:00-17:00", "5 22:00-02:00")
        assertTrue(parser.isWithinSchedule(schedules, at(3, 10), 3600))
        assertFalse(parser.isWithinSchedule(schedules, at(3, 18), 3600))
        assertTrue(parser.isWithinSchedule(schedules, at(6, 1), 3600))
        assertFalse(parser.isWithinSchedule(schedules, at(6, 10), 3600))
        assertEquals(ScheduleAlarms(at(5, 22), at(6, 2)), parser.calculateNextAlarms(schedules, at(5, 18), 3600))
        assertEquals(ScheduleAlarms(at(8, 9), at(6, 2)), parser.calculateNextAlarms(schedules, at(6, 1), 3600))
    }
}
