package com.telvodor.tracelet.sdk

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.telvodor.tracelet.sdk.model.TraceletConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Events as the app receives them: (kind, location map). */
class RecordingSender : TraceletEventSender {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    fun of(kind: String) = events.filter { it.first == kind }.map { it.second }
    override fun sendLocation(location: Map<String, Any?>) { events += "location" to location }
    override fun sendMotionChange(location: Map<String, Any?>) { events += "motionchange" to location }
}

val appContext: Context get() = RuntimeEnvironment.getApplication()

/** An initialized SDK for [config] (a TraceletConfig map), reporting to [sender]. */
fun newSdk(sender: RecordingSender, config: Map<String, Any?> = emptyMap()): TraceletSdk {
    TraceletBootstrap.eventSenderFactory = { sender }
    // No distance filter, so the simulated fixes are never held back.
    val geo = mapOf("distanceFilter" to 0.0) + (config["geo"] as? Map<String, Any?> ?: emptyMap())
    return TraceletSdk(appContext).apply { initialize(TraceletConfig.fromMap(config + ("geo" to geo))) }
}

/** Moves the clock on by [seconds], running what falls due on the main looper. */
fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/**
 * One GPS fix delivered through Robolectric's LocationManager, one second after the last; a null
 * [speed] leaves the fix without one.
 */
fun fix(lat: Double, lng: Double, speed: Float? = 0f, accuracy: Float = 5f): Location {
    advance(1)
    val location = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        if (speed != null) this.speed = speed
        this.accuracy = accuracy
        // Test code does not see Robolectric's clock in System.currentTimeMillis, so the fix time
        // is derived from SystemClock.
        time = 1_700_000_000_000L + SystemClock.elapsedRealtime()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    shadowOf(appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
    shadowOf(Looper.getMainLooper()).idle()
    return location
}
