package com.telvodor.tracelet.example

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.telvodor.tracelet.sdk.TraceletBootstrap
import com.telvodor.tracelet.sdk.TraceletEventSender
import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.model.TraceletConfig
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * A minimal host app on Robolectric's Android: it prints each SDK event as one JSON line, starts
 * tracking, plays the GPS fixes of a CSV file (seconds,latitude,longitude,speed,accuracy) into
 * the LocationManager with the clock moved on between them, and stops.
 */
fun main(args: Array<String>) {
    System.setProperty(CSV_PROPERTY, args.singleOrNull() ?: error("usage: ExampleApp <fixes.csv>"))
    // The app runs inside Robolectric's sandbox, which a JUnit runner sets up.
    val result = JUnitCore().run(ExampleApp::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

private const val CSV_PROPERTY = "tracelet.example.csv"

/** Fix times are counted from this instant (2026-01-01T08:00:00Z), so output is repeatable. */
private const val EPOCH_MS = 1_767_254_400_000L

@RunWith(RobolectricTestRunner::class)
class ExampleApp {

    /** The app's event sender: one JSON line per event. */
    private class PrintingSender : TraceletEventSender {
        override fun sendLocation(location: Map<String, Any?>) = print("location", location)
        override fun sendMotionChange(location: Map<String, Any?>) = print("motionchange", location)
        private fun print(type: String, location: Map<String, Any?>) =
            println(JSONObject().put("type", type).put("location", JSONObject(location)))
    }

    @Test
    fun run() {
        val context: Context = RuntimeEnvironment.getApplication()
        TraceletBootstrap.eventSenderFactory = { PrintingSender() }
        val sdk = TraceletSdk(context)
        // Speed-based motion: moving after two fixes at 2 m/s or more, stationary after a minute
        // below, then one fix a minute.
        sdk.initialize(
            TraceletConfig.fromMap(
                mapOf(
                    "geo" to mapOf("distanceFilter" to 0.0),
                    "motion" to mapOf(
                        "motionDetectionMode" to 1, "stationaryTrackingMode" to 1, "stopTimeout" to 1,
                        "stationaryPeriodicInterval" to 60, "speedMovingThreshold" to 2.0, "speedWakeConfirmCount" to 2,
                    ),
                ),
            ),
        )
        sdk.start()

        val locationManager = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val looper = shadowOf(Looper.getMainLooper())
        val start = SystemClock.elapsedRealtime()
        File(System.getProperty(CSV_PROPERTY)).readLines().drop(1).filter { it.isNotBlank() }.forEach { line ->
            val (seconds, latitude, longitude, speed, accuracy) = line.split(",").map { it.trim().toDouble() }
            // Moving the clock runs whatever falls due meanwhile, such as periodic fixes.
            looper.idleFor(Duration.ofMillis(start + (seconds * 1000).toLong() - SystemClock.elapsedRealtime()))
            locationManager.simulateLocation(
                Location(LocationManager.GPS_PROVIDER).also {
                    it.latitude = latitude
                    it.longitude = longitude
                    it.speed = speed.toFloat()
                    it.accuracy = accuracy.toFloat()
                    it.time = EPOCH_MS + (seconds * 1000).toLong()
                    it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                },
            )
            looper.idle()
        }
        sdk.stop()
    }
}
