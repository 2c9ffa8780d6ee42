package com.telvodor.tracelet.sdk

import com.telvodor.tracelet.sdk.location.PeriodicLocationWorker
import com.telvodor.tracelet.sdk.model.MotionDetectionMode
import com.telvodor.tracelet.sdk.model.TrackingMode
import com.telvodor.tracelet.sdk.motion.SpeedMotionManager
import com.telvodor.tracelet.sdk.service.LocationService

/**
 * Speed-based motion callback. Each switch sets the tracking mode and the moving flag, then sends
 * one motionchange event.
 */
internal class TraceletSdkSpeedMotionCallback(
    private val traceletSdk: TraceletSdk,
) : SpeedMotionManager.SpeedMotionCallback {

    override fun switchToContinuous() {
        // In SMART mode the coordinator owns the transition, so nothing below runs and no
        // motionchange is sent from here.
        if (traceletSdk.configManager.getMotionDetectionMode() == MotionDetectionMode.SMART) {
            traceletSdk.smartMotionCoordinator.onSpeedStateChange(true)
            return
        }
        if (traceletSdk.configManager.isForegroundServiceEnabled) {
            LocationService.switchToContinuous(traceletSdk.locationEngine, traceletSdk.stateManager)
        } else {
            // Cancel periodic scheduling
            PeriodicLocationWorker.cancel(traceletSdk.context)

            // Engine-only mode — start engine directly
            traceletSdk.stateManager.setTrackingMode(TrackingMode.CONTINUOUS)
            traceletSdk.locationEngine.start()
        }
        traceletSdk.stateManager.setMoving(true)

        val lastLocation = traceletSdk.locationEngine.getLastLocation()
        val locationMap = if (lastLocation != null) {
            // enrichLocation may return null. The fallback map carries only is_moving, so the
            // event always has the flag.
            traceletSdk.locationEngine.enrichLocation(lastLocation, "motionchange") ?: mapOf("is_moving" to true)
        } else {
            mapOf("is_moving" to true)
        }
        traceletSdk.eventSender.sendMotionChange(locationMap)
    }

    override fun switchToStationaryPeriodic() {
        if (traceletSdk.configManager.getMotionDetectionMode() == MotionDetectionMode.SMART) {
            // SMART mode hands the stationary state to the coordinator and skips the engine, the
            // scheduling and the event.
            traceletSdk.smartMotionCoordinator.onSpeedStateChange(false)
            return
        }
        if (traceletSdk.configManager.isForegroundServiceEnabled) {
            LocationService.switchToStationaryPeriodic(
                traceletSdk.locationEngine,
                traceletSdk.configManager,
                traceletSdk.stateManager,
            )
        } else {
            // Stop engine
            traceletSdk.locationEngine.stop()

            // Seed baseline
            val lastLoc = traceletSdk.locationEngine.getLastLocation()
            // Without a last fix, the previous periodic baseline and location time stay as they
            // were.
            if (lastLoc != null) {
                traceletSdk.stateManager.setLastPeriodicLatitude(lastLoc.latitude)
                traceletSdk.stateManager.setLastPeriodicLongitude(lastLoc.longitude)
                traceletSdk.stateManager.setLastLocationTime(lastLoc.time)
            }
            traceletSdk.stateManager.setTrackingMode(TrackingMode.PERIODIC)

            // Schedule periodic location
            val interval = traceletSdk.configManager.getStationaryPeriodicInterval()
            // An interval below 900 forces the exact-alarm path even when exact alarms are off in
            // config. For example, 300 goes exact, while 900 uses schedule().
            val useExact = traceletSdk.configManager.getPeriodicUseExactAlarms() ||
                interval < 900
            if (useExact) {
                // Immediate first fix + exact alarm
                PeriodicLocationWorker.scheduleOneTime(traceletSdk.context)
                PeriodicLocationWorker.scheduleExactAlarm(traceletSdk.context, interval)
            } else {
                PeriodicLocationWorker.schedule(traceletSdk.context, interval)
            }
        }
        traceletSdk.stateManager.setMoving(false)

        val lastLocation = traceletSdk.locationEngine.getLastLocation()
        val locationMap = if (lastLocation != null) {
            traceletSdk.locationEngine.enrichLocation(lastLocation, "motionchange") ?: mapOf("is_moving" to false)
        } else {
            mapOf("is_moving" to false)
        }
        traceletSdk.eventSender.sendMotionChange(locationMap)
    }

    override fun switchToStationaryGeofences() {
        if (traceletSdk.configManager.getMotionDetectionMode() == MotionDetectionMode.SMART) {
            // SMART mode: the coordinator decides the stationary handling, so geofence mode is not
            // entered here.
            traceletSdk.smartMotionCoordinator.onSpeedStateChange(false)
            return
        }
        if (traceletSdk.configManager.isForegroundServiceEnabled) {
            LocationService.switchToStationaryGeofences(
                traceletSdk.locationEngine,
                traceletSdk.stateManager,
                traceletSdk.configManager,
            )
        } else {
            // High-accuracy geofence mode keeps the engine running while stationary. Otherwise the
            // engine is stopped.
            if (traceletSdk.configManager.getGeofenceModeHighAccuracy()) {
                traceletSdk.locationEngine.start()
            } else {
                traceletSdk.locationEngine.stop()
            }
            traceletSdk.stateManager.setTrackingMode(TrackingMode.GEOFENCES)
        }
        traceletSdk.stateManager.setMoving(false)

        val lastLocation = traceletSdk.locationEngine.getLastLocation()
        val locationMap = if (lastLocation != null) {
            traceletSdk.locationEngine.enrichLocation(lastLocation, "motionchange") ?: mapOf("is_moving" to false)
        } else {
            mapOf("is_moving" to false)
        }
        traceletSdk.eventSender.sendMotionChange(locationMap)
    }
}
