package uniffi.tracelet_core

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** Driving safety through the bindings: telematics, impact detection and the crash model. */
class SafetyTest {

    @Test
    fun hardStopGivesOneHarshBrakingEventAndSteadyDrivingNone() {
        val steady = TelematicsEngine(null)
        val quiet = (0 until 10).flatMap { steady.processFix(20.0, 90.0, 48.1, 11.5, it * 1000L) }
        assertTrue(quiet.isEmpty())
        assertEquals(100.0, steady.currentScore(), 0.0)

        // 20 m/s to a standstill in three seconds: about 0.8 g, then debounced.
        val stop = TelematicsEngine(null)
        val events = listOf(20.0, 20.0, 20.0, 12.0, 4.0, 0.0).withIndex()
            .flatMap { (i, v) -> stop.processFix(v, 90.0, 48.1, 11.5, i * 1000L) }
        assertEquals(listOf("harsh_braking"), events.map { it.kind })
        assertTrue(stop.currentScore() < 100.0)
    }

    @Test
    fun crashWindowConfirmsAfterItsDeadlineUnlessCancelled() {
        val detector = ImpactDetector(ImpactConfig(true, true, 4.0, 15.0, 3.0, 30_000L, 0.5))
        val kept = detector.onImpactWindow(8.0, 20.0, 0.0, false, false, false, 48.1, 11.5, 1_000L, 0.9, 0.5)!!
        assertEquals("crash", kept.kind)
        assertEquals(31_000L, kept.confirmDeadlineMs)
        assertTrue(detector.corroborateDv(0.0, 1_500L))
        val cancelled = detector.onImpactWindow(8.0, 20.0, 0.0, false, false, false, 48.1, 11.5, 2_000L, 0.9, 0.5)!!
        assertTrue(detector.cancel(cancelled.id))
        // A hard knock while walking is no crash, and below the fall threshold no fall either.
        assertNull(detector.onImpactWindow(2.5, 1.5, 0.0, false, false, true, 48.1, 11.5, 3_000L, -1.0, 0.5))

        assertTrue(detector.checkConfirmations(30_999L).isEmpty())
        val confirmed = detector.checkConfirmations(32_000L)
        assertEquals(listOf(kept.id), confirmed.map { it.id })
        assertTrue(confirmed[0].confidence > kept.confidence)
        assertEquals(0u, detector.pendingCount())
    }

    @Test
    fun twoTreeModelLoadsFromJsonAndFromAnEncryptedBlob() {
        val json = """{"feature_names": ["peak_g", "speed_kmh"], "trees": [
            {"feature": 0, "threshold": 4.0, "left": {"value": 0.1}, "right": {"value": 0.9}},
            {"feature": 1, "threshold": 20.0, "left": {"value": 0.2}, "right": {"value": 0.7}}]}"""
        val model = CrashModel.fromJson(json)
        assertEquals(listOf("peak_g", "speed_kmh"), model.featureNames())
        assertEquals(2u, model.treeCount())
        assertEquals(0.8, model.predictProba(listOf(8.0, 50.0)), 1e-9)
        assertEquals(0.4, model.predictProba(listOf(2.0, 50.0)), 1e-9)
        assertTrue(model.isCrash(listOf(8.0, 50.0), 0.5))
        assertFalse(model.isCrash(listOf(2.0, 10.0), 0.5))
        assertThrows(TraceletException.Config::class.java) { CrashModel.fromJson("{\"trees\": [") }

        val dbFile = File.createTempFile("safety", ".db").apply { deleteOnExit() }
        val blob = DatabaseManager(dbFile.path).use { db ->
            db.setEncryptionKey("model-key")
            db.encryptPayload(json.toByteArray())!!
        }
        val decrypted = CrashModel.fromEncrypted(blob, "model-key".toByteArray())
        assertEquals(0.8, decrypted.predictProba(listOf(8.0, 50.0)), 1e-9)
        assertThrows(TraceletException.Config::class.java) { CrashModel.fromEncrypted(blob, "wrong-key".toByteArray()) }
    }
}
