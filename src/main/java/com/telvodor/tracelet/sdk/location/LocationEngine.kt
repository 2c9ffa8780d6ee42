package com.telvodor.tracelet.sdk.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationRequest
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.TraceletEventSender
import com.telvodor.tracelet.sdk.model.AndroidConfig
import com.telvodor.tracelet.sdk.model.DesiredAccuracy
import com.telvodor.tracelet.sdk.model.GeoConfig
import com.telvodor.tracelet.sdk.model.TrackingMode
import com.telvodor.tracelet.sdk.util.TraceletLog
import java.time.Instant
import java.util.UUID

/**
 * Location fixes from Android's LocationManager (GPS provider).
 *
 * Each continuous fix adds its distance to the odometer, is enriched into the location map, goes
 * to the [LocationDataSink], then to the app as a location event, and its speed goes to
 * [speedMotionSpeedSink]. While stationary, [startPeriodic] replaces continuous updates with a
 * [PeriodicTick] chain on [periodicHandler].
 *
 * Location permission is the app's to obtain before tracking starts.
 */
@SuppressLint("MissingPermission")
class LocationEngine(
    private val context: Context,
    /** Geo section: accuracy, distance filter, periodic accuracy and odometer threshold. */
    val config: GeoConfig,
    /** Android section: update intervals. */
    private val androidConfig: AndroidConfig,
    val state: StateManager,
    val events: TraceletEventSender,
    private val dataSink: LocationDataSink,
) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listener = LocationListener { onFix(it) }
    private var updating = false
    private var periodicTick: PeriodicTick? = null
    private val pendingFixes = mutableSetOf<CancellationSignal>()

    /** Main-looper handler that runs the periodic tick chain. */
    val periodicHandler = Handler(Looper.getMainLooper())

    /** Receives each fix's speed in m/s (the speed motion manager). */
    var speedMotionSpeedSink: ((Double) -> Unit)? = null

    /** Receives each fix's latitude and longitude. */
    var onLocationUpdate: ((Double, Double) -> Unit)? = null

    /** The last fix this engine received, continuous or one-shot. */
    @Volatile
    // Renamed on the JVM, where its getter would clash with getLastLocation().
    @get:JvmName("lastLocationField")
    var lastLocation: Location? = null
        private set

    /** Requests continuous updates at the configured interval, accuracy and distance filter. */
    fun start() {
        stopPeriodic()
        if (updating) return
        updating = true
        val request = LocationRequest.Builder(androidConfig.locationUpdateInterval)
            .setMinUpdateIntervalMillis(androidConfig.fastestLocationUpdateInterval)
            .setMinUpdateDistanceMeters(config.distanceFilter.toFloat())
            .setQuality(quality(config.desiredAccuracy.value))
            .build()
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request, context.mainExecutor, listener)
        TraceletLog.debug("location engine started")
    }

    /**
     * Ends continuous updates, any periodic tick chain and any pending one-shot fix, whose
     * callback then never runs, so nothing is stored or sent after tracking stops.
     */
    fun stop() {
        stopPeriodic()
        pendingFixes.forEach { it.cancel() }
        pendingFixes.clear()
        if (!updating) return
        updating = false
        locationManager.removeUpdates(listener)
        TraceletLog.debug("location engine stopped")
    }

    /** Stops continuous updates and takes one fix every [intervalMs] through [PeriodicTick]. */
    fun startPeriodic(intervalMs: Long) {
        stop()
        periodicTick = PeriodicTick(this, intervalMs).also { periodicHandler.postDelayed(it, intervalMs) }
    }

    private fun stopPeriodic() {
        periodicTick?.let { periodicHandler.removeCallbacks(it) }
        periodicTick = null
    }

    /** The engine's last fix, or the system's last known GPS fix before the engine has one. */
    fun getLastLocation(): Location? =
        lastLocation ?: locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

    /**
     * The location map of [location], tagged with [event]. Null for a fix without valid
     * coordinates, which can neither be stored nor shown.
     */
    fun enrichLocation(location: Location, event: String): Map<String, Any>? {
        if (!hasCoordinates(location)) return null
        return mapOf(
            "uuid" to UUID.randomUUID().toString(),
            "timestamp" to Instant.ofEpochMilli(location.time).toString(),
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "accuracy" to location.accuracy.toDouble(),
            // -1 marks an unknown speed or heading, as the core's telematics expects.
            "speed" to if (location.hasSpeed()) location.speed.toDouble() else -1.0,
            "heading" to if (location.hasBearing()) location.bearing.toDouble() else -1.0,
            "altitude" to location.altitude,
            "is_moving" to state.isMoving,
            "odometer" to state.odometer,
            "event" to event,
        )
    }

    /**
     * One fix at options["desiredAccuracy"] (a [DesiredAccuracy] value), stored when
     * options["persist"] is true. [callback] gets the location map, or null when no fix came in
     * time (LocationManager gives up after 30 s).
     */
    fun getCurrentPosition(options: Map<String, Any?>, callback: (Map<String, Any>?) -> Unit) {
        val accuracy = (options["desiredAccuracy"] as? Number)?.toInt() ?: config.desiredAccuracy.value
        val request = LocationRequest.Builder(0L).setQuality(quality(accuracy)).build()
        val signal = CancellationSignal().also { pendingFixes += it }
        locationManager.getCurrentLocation(LocationManager.GPS_PROVIDER, request, signal, context.mainExecutor) { fix ->
            pendingFixes -= signal
            // A one-shot fix while stationary-periodic is that period's fix, and is stored as one.
            val event = if (state.trackingMode == TrackingMode.PERIODIC) "periodic" else "getCurrentPosition"
            val map = fix?.let { enrichLocation(it, event) }
            if (map != null) {
                lastLocation = fix
                if (options["persist"] == true) persist(map)
            }
            callback(map)
        }
    }

    private fun onFix(location: Location) {
        // Updates already queued when tracking stopped are dropped, so no event follows stop().
        if (!state.enabled) return
        // A fix without valid coordinates is dropped before it reaches the last location or the odometer.
        if (!hasCoordinates(location)) return
        val previous = lastLocation
        lastLocation = location
        val threshold = config.odometerAccuracyThreshold
        if (previous != null && (threshold <= 0 || location.accuracy <= threshold)) {
            state.addOdometer(previous.distanceTo(location).toDouble())
        }
        val map = enrichLocation(location, "location") ?: return
        persist(map)
        events.sendLocation(map)
        onLocationUpdate?.invoke(location.latitude, location.longitude)
        speedMotionSpeedSink?.invoke(location.speed.toDouble())
    }

    private fun hasCoordinates(location: Location) = !location.latitude.isNaN() && !location.longitude.isNaN()

    /** A storage failure is logged, not thrown, so the app still gets the fix. */
    private fun persist(map: Map<String, Any>) {
        try {
            dataSink.insertLocation(map)
        } catch (e: Exception) {
            TraceletLog.warning("location not stored: $e")
        }
    }

    private fun quality(accuracy: Int): Int = when (DesiredAccuracy.fromValue(accuracy)) {
        DesiredAccuracy.HIGH -> LocationRequest.QUALITY_HIGH_ACCURACY
        DesiredAccuracy.MEDIUM -> LocationRequest.QUALITY_BALANCED_POWER_ACCURACY
        else -> LocationRequest.QUALITY_LOW_POWER
    }
}
