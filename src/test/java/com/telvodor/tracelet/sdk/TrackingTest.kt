package com.telvodor.tracelet.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    @Test
    fun fixesReachAppAndDatabaseInOrderUntilStop() {
        val sender = RecordingSender()
        val sdk = newSdk(sender)
        fix(52.0, 13.0) // before start(): not tracked
        sdk.start()
        fix(52.0, 13.0, speed = 25f)
        fix(52.0002, 13.0, speed = 25f)
        fix(52.0004, 13.0, speed = 0f) // hard stop: 25 m/s to 0 in one second
        val sent = sender.of("location")
        assertEquals(3, sent.size)
        assertEquals(sent.map { it["uuid"] }, sdk.database.getLocationsBatch(null).map { it.uuid })
        assertTrue((sent[2]["odometer"] as Double) > (sent[1]["odometer"] as Double))
        assertEquals(listOf("harsh_braking"), sdk.database.getTelematicsEvents(10).map { it.eventType })

        // Insertion comes first: with telematics failing, the fix is still stored and sent.
        sdk.telematicsEngine.destroy()
        fix(52.0006, 13.0, speed = 5f)
        assertEquals(4, sdk.database.getLocationsCount())
        assertEquals(4, sender.of("location").size)

        sdk.stop()
        fix(52.0008, 13.0, speed = 5f)
        assertEquals(4, sender.events.size)
        assertEquals(4, sdk.database.getLocationsCount())
    }

    @Test
    fun invalidFixChangesNothingAndUnknownSpeedIsNoStop() {
        val sender = RecordingSender()
        val sdk = newSdk(sender)
        sdk.start()
        fix(52.0, 13.0, speed = 7f)
        fix(Double.NaN, Double.NaN, speed = 7f)
        fix(52.0002, 13.0, speed = null)
        fix(52.0004, 13.0, speed = 7f)
        val sent = sender.of("location")
        assertEquals(3, sent.size)
        assertEquals(-1.0, sent[1]["speed"])
        val odometer = sent[2]["odometer"] as Double
        assertTrue(odometer > 40.0 && odometer < 50.0)
        assertEquals(52.0004, sdk.locationEngine.getLastLocation()!!.latitude, 1e-9)
        assertEquals(emptyList<String>(), sdk.database.getTelematicsEvents(10).map { it.eventType })
    }
}
