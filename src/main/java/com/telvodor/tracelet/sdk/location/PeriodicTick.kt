package com.telvodor.tracelet.sdk.location

import android.location.Location
import com.telvodor.tracelet.sdk.util.TraceletLog

/**
 * Timer-launched periodic-location fix payload.
 *
 * Fresh GPS fix is requested each tick; `lastLocation` is used as a
 * fallback when the fresh fix returns null, so a single failed fix
 * doesn't silently drop an entire periodic tick. The tick then
 * reschedules itself after `intervalMs`.
 */
internal class PeriodicTick(
    private val engine: LocationEngine,
    private val intervalMs: Long,
) : Runnable {
    override fun run() {
        // Returning here also skips the postDelayed at the end, so a disabled state ends the tick
        // chain rather than pausing it.
        if (!engine.state.enabled) {
            TraceletLog.debug("periodic tick — state.enabled=false, skipping")
            return
        }

        TraceletLog.debug("periodic tick — requesting one-shot fix")

        engine.getCurrentPosition(
            options = mapOf(
                "desiredAccuracy" to engine.config.periodicDesiredAccuracy,
                "persist" to true,
                "samples" to 1,
            ),
        ) { loc ->
            // Fallback to engine.lastLocation when the one-shot returns null.
            // It may be older than the requested fix but is better than
            // dropping the tick entirely.
            val effective: Map<String, Any>? = if (loc != null) {
                loc
            } else {
                TraceletLog.warning("periodic fix returned null — trying lastKnownLocation fallback")
                val fallback = engine.lastLocation
                if (fallback != null) {
                    engine.enrichLocation(fallback, "periodic")
                } else {
                    null
                }
            }
            if (effective != null) {
                val lat = effective["latitude"] as? Double
                val lng = effective["longitude"] as? Double
                // Accuracy is read from the top level first, then from a nested "coords" map.
                val acc = (effective["accuracy"] as? Double)
                    ?: (effective["coords"] as? Map<*, *>)?.get("accuracy") as? Double
                    ?: 0.0

                // Accumulate odometer using the distance from the last
                // periodic position.
                if (lat != null && lng != null) {
                    val prevLat = engine.state.lastPeriodicLatitude
                    val prevLng = engine.state.lastPeriodicLongitude
                    // NaN marks that no periodic position exists yet, so the first fix only sets
                    // the baseline and adds no distance.
                    if (!prevLat.isNaN() && !prevLng.isNaN()) {
                        val results = FloatArray(1)
                        Location.distanceBetween(
                            prevLat, prevLng, lat, lng, results,
                        )
                        val deltaM = results[0].toDouble()
                        // A threshold of zero or below turns off accuracy filtering. A fix with no
                        // accuracy counts as 0.0, so it always passes.
                        if (engine.config.odometerAccuracyThreshold <= 0 ||
                            acc <= engine.config.odometerAccuracyThreshold
                        ) {
                            engine.state.addOdometer(deltaM)
                        }
                    }
                    // The baseline moves even when the delta was rejected for poor accuracy, so
                    // that distance is dropped rather than carried into the next tick.
                    engine.state.lastPeriodicLatitude = lat
                    engine.state.lastPeriodicLongitude = lng
                }

                // The odometer is read after this tick's distance was added, so the event carries
                // the updated total.
                val map = effective.toMutableMap()
                map["event"] = "periodic"
                map["odometer"] = engine.state.odometer
                val speed = (effective["speed"] as? Double) ?: 0.0
                // Feed the fix speed to the motion speed sink.
                engine.speedMotionSpeedSink?.invoke(speed)
                engine.events.sendLocation(map)
                TraceletLog.debug(
                    "periodic fix dispatched — lat=${lat}, lng=${lng}, acc=${acc}, speed=${speed}",
                )
                // Notify the location-update listener of the periodic position.
                if (lat != null && lng != null) {
                    engine.onLocationUpdate?.invoke(lat, lng)
                }
            } else {
                TraceletLog.warning("periodic fix — no location available (fresh + fallback both null)")
            }
        }

        // Schedule the next tick.
        engine.periodicHandler.postDelayed(this, intervalMs)
    }
}
