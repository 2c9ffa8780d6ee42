package com.telvodor.tracelet.sdk.motion

import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.model.StationaryTrackingMode
import com.telvodor.tracelet.sdk.service.LocationService
import com.telvodor.tracelet.sdk.util.TraceletLog
import uniffi.tracelet_core.CoordinatorAction
import uniffi.tracelet_core.TrackingMode as CoreTrackingMode
import uniffi.tracelet_core.SmartMotionCoordinator as CoreCoordinator

/**
 * SMART motion mode. Speed state changes go to the core's SmartMotionCoordinator, which weighs
 * them and returns the switch to make; this class carries it out with the effects of the other
 * motion branches: engine, tracking mode, moving flag and one motionchange event.
 *
 * The engine side uses [LocationService]'s switches in both service modes: they touch only the
 * engine and the state, and a periodic chain then runs in-process on the engine's handler.
 */
class SmartMotionCoordinator internal constructor(private val sdk: TraceletSdk) {
    private val core = CoreCoordinator(
        sdk.configManager.config.motion.stationaryTrackingMode == StationaryTrackingMode.GEOFENCES,
    )

    /** The core starts out stationary; tracking starts continuous, so it is told. */
    internal fun onTrackingStarted() {
        core.setCurrentMode(CoreTrackingMode.CONTINUOUS)
    }

    /** Hands the speed state to the core; the core counts itself in the mode it returns. */
    fun onSpeedStateChange(moving: Boolean) {
        val action = core.onSpeedStateChange(moving)
        TraceletLog.debug("smart motion — speed moving=$moving -> $action")
        val engine = sdk.locationEngine
        val state = sdk.stateManager
        val nowMoving = when (action) {
            CoordinatorAction.NONE -> return
            CoordinatorAction.SWITCH_TO_CONTINUOUS -> {
                LocationService.switchToContinuous(engine, state)
                true
            }
            CoordinatorAction.SWITCH_TO_STATIONARY_PERIODIC -> {
                LocationService.switchToStationaryPeriodic(engine, sdk.configManager, state)
                false
            }
            CoordinatorAction.SWITCH_TO_STATIONARY_GEOFENCES -> {
                LocationService.switchToStationaryGeofences(engine, state, sdk.configManager)
                false
            }
        }
        state.setMoving(nowMoving)
        val map = engine.getLastLocation()?.let { engine.enrichLocation(it, "motionchange") }
        sdk.eventSender.sendMotionChange(map ?: mapOf("is_moving" to nowMoving))
    }
}
