package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Location pipeline through the bindings: Kalman smoothing, fix filtering, adaptive sampling, battery budget. */
class PipelineTest {

    @Test
    fun noisyFixIsPulledBackTowardTheTrack() {
        val kalman = KalmanLocationFilter()
        assertFalse(kalman.isInitialized())
        // A steady walk north, about 1.1 m per second with 5 m fixes.
        (0 until 10).forEach { kalman.process(48.0 + it * 1e-5, 11.0, 5.0, it * 1000L) }
        assertTrue(kalman.isInitialized())
        assertTrue(kalman.estimatedSpeed() in 0.3..3.0)
        // A 50 m fix lands 500 m east of the track: the estimate moves toward it but stays near the track.
        val smoothed = kalman.process(48.0001, 11.0067, 50.0, 10_000L)
        assertTrue(smoothed.longitude > 11.0 && smoothed.longitude < 11.0067 / 2 + 11.0 / 2)
        kalman.reset()
        assertFalse(kalman.isInitialized())
    }

    @Test
    fun processorRejectsEachBadFixWithItsReasonAndAcceptsAGoodOne() {
        // 10 m filter without elasticity, 20 m accuracy, 50 m/s at most, odometer below 10 m accuracy.
        val p = LocationProcessor(10.0, true, 1.0, false, 20, 0, 50, 10, true, 1, false, 0.0, 0)
        assertFalse(p.hasLastLocation())
        assertTrue(p.process(48.0, 11.0, 5.0, 0.0, 0L, false, null).accepted)
        assertTrue(p.hasLastLocation())
        fun reason(lat: Double, acc: Double, ts: Long, mock: Boolean = false) =
            p.process(lat, 11.0, acc, 0.0, ts, mock, null).also { assertFalse(it.accepted) }.reason
        assertEquals("mock_location", reason(48.001, 5.0, 10_000L, mock = true))
        assertEquals("low_accuracy", reason(48.001, 30.0, 10_000L))
        assertEquals("implied_speed", reason(48.1, 5.0, 10_000L)) // 11 km in 10 s
        assertEquals("distance_filter", reason(48.00005, 5.0, 10_000L)) // 5.6 m
        // 111 m in 10 s: accepted, with its distance, speed and odometer delta.
        val good = p.process(48.001, 11.0, 5.0, 0.0, 10_000L, false, null)
        assertTrue(good.accepted)
        assertNull(good.reason)
        assertEquals(111.2, good.distance, 0.5)
        assertEquals(good.distance, good.odometerDelta, 0.0)
        assertEquals(11.1, p.lastEffectiveSpeed(), 0.1)
        // Within the tracking threshold but not the odometer's: accepted, adds no distance.
        assertEquals(0.0, p.process(48.002, 11.0, 15.0, 0.0, 20_000L, false, null).odometerDelta, 0.0)
    }

    @Test
    fun lowBatteryWidensTheAdaptiveFilter() {
        val engine = AdaptiveSamplingEngine(20.0, 1.0)
        val full = engine.compute(AdaptiveContext(1.0, false, ActivityType.WALKING, ActivityConfidence.HIGH, 1.0))
        val low = engine.compute(AdaptiveContext(0.05, false, ActivityType.WALKING, ActivityConfidence.HIGH, 1.0))
        assertEquals(1.0, full.batteryFactor, 0.0)
        assertTrue(low.effectiveDistanceFilter > full.effectiveDistanceFilter)
        assertNotEquals(full, low)
        assertEquals(AdaptiveSource.ACTIVITY, low.source)
        assertEquals(AdaptiveSource.SPEED, engine.compute(AdaptiveContext(1.0, false, ActivityType.IN_VEHICLE, ActivityConfidence.LOW, 30.0)).source)
    }

    @Test
    fun budgetLoosensSettingsOnlyWhenDrainExceedsIt() {
        val hour = 3_600_000L
        // 5 % per hour allowed; 4 % in an hour stays within it.
        val engine = BatteryBudgetEngine(5.0, 10.0, 0, 60)
        assertNull(engine.processSample(0.90, 0L))
        assertNull(engine.processSample(0.86, hour))
        assertEquals(10.0, engine.distanceFilter(), 0.0)
        // Then 10 % in the next half hour: over budget, so every setting loosens.
        val event = engine.processSample(0.80, hour * 3 / 2)
        assertNotNull(event)
        assertTrue(event!!.currentBatteryDrain > event.targetBudget)
        assertTrue(event.newDistanceFilter > 10.0)
        assertEquals(1, event.newDesiredAccuracy)
        assertEquals(120, event.newPeriodicInterval)
        assertEquals(event.newDistanceFilter, engine.distanceFilter(), 0.0)
        assertEquals(1, engine.accuracyIndex())
        assertEquals(120, engine.periodicInterval())
        engine.reset()
        assertEquals(10.0, engine.distanceFilter(), 0.0)
        assertEquals(60, engine.periodicInterval())
    }
}
