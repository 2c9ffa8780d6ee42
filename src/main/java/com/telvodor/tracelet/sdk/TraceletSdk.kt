package com.telvodor.tracelet.sdk

import android.content.Context
import com.telvodor.tracelet.sdk.location.LocationEngine
import com.telvodor.tracelet.sdk.location.PeriodicLocationWorker
import com.telvodor.tracelet.sdk.model.TraceletConfig
import com.telvodor.tracelet.sdk.model.TrackingMode
import com.telvodor.tracelet.sdk.motion.SmartMotionCoordinator
import com.telvodor.tracelet.sdk.motion.SpeedMotionManager
import com.telvodor.tracelet.sdk.service.LocationService
import com.telvodor.tracelet.sdk.util.TraceletLog
import uniffi.tracelet_core.DatabaseManager
import uniffi.tracelet_core.TelematicsEngine
import java.io.File
import java.time.Instant

/**
 * The SDK's entry point. The app creates it with its [context], registers its
 * [TraceletEventSender] through [TraceletBootstrap.eventSenderFactory], calls [initialize] once
 * and then [start] and [stop]. Everything runs on the main thread.
 */
class TraceletSdk(val context: Context) {

    lateinit var configManager: ConfigManager
        private set
    lateinit var stateManager: StateManager
        private set

    /** The core's store of locations and driving events. */
    lateinit var database: DatabaseManager
        private set
    lateinit var telematicsEngine: TelematicsEngine
        private set
    lateinit var eventSender: TraceletEventSender
        private set
    lateinit var locationEngine: LocationEngine
        private set
    lateinit var smartMotionCoordinator: SmartMotionCoordinator
        private set
    lateinit var speedMotionManager: SpeedMotionManager
        private set

    /** Creates the SDK's parts for [config]; tracking starts with [start]. */
    fun initialize(config: TraceletConfig) {
        val senderFactory = checkNotNull(TraceletBootstrap.eventSenderFactory) {
            "register TraceletBootstrap.eventSenderFactory before initialize()"
        }
        configManager = ConfigManager(config)
        stateManager = StateManager()
        database = DatabaseManager(File(context.filesDir, DATABASE_NAME).path)
        // Null takes the core's default thresholds.
        telematicsEngine = TelematicsEngine(null)
        eventSender = senderFactory(context)
        locationEngine = LocationEngine(
            context, config.geo, config.android, stateManager, eventSender, TraceletSdkLocationSink(this),
        )
        smartMotionCoordinator = SmartMotionCoordinator(this)
        speedMotionManager = SpeedMotionManager(config.motion, TraceletSdkSpeedMotionCallback(this))
        // Speed is the motion signal the SDK has, so every fix's speed goes to the manager.
        locationEngine.speedMotionSpeedSink = speedMotionManager::onSpeed
        instance = this
    }

    /** Turns tracking on: continuous fixes, behind the foreground service unless engine-only. */
    fun start() {
        stateManager.enabled = true
        if (configManager.isForegroundServiceEnabled) LocationService.start(context)
        stateManager.setTrackingMode(TrackingMode.CONTINUOUS)
        smartMotionCoordinator.onTrackingStarted()
        locationEngine.start()
        TraceletLog.debug("tracking started")
    }

    /** Turns tracking off: no fix, tick, job, alarm or motion switch follows. */
    fun stop() {
        stateManager.enabled = false
        locationEngine.stop()
        speedMotionManager.reset()
        PeriodicLocationWorker.cancel(context)
        if (configManager.isForegroundServiceEnabled) LocationService.stop(context)
        TraceletLog.debug("tracking stopped")
    }

    /** Stores a location map (as built by LocationEngine.enrichLocation) in the core database. */
    fun insertLocation(location: Map<String, Any?>) {
        database.insertLocation(
            uuid = location["uuid"] as? String,
            lat = location.double("latitude"),
            lng = location.double("longitude"),
            acc = location.double("accuracy"),
            speed = location.double("speed"),
            heading = location.double("heading"),
            altitude = location.double("altitude"),
            isMock = false,
            isMoving = location["is_moving"] as? Boolean ?: false,
            activity = "unknown",
            routeContext = null,
            timestampOverride = location["timestamp"] as? String,
            eventType = location["event"] as? String,
            eventPayload = null,
            address = null,
        )
    }

    /** Feeds a location map to the core's TelematicsEngine and stores each driving event it finds. */
    fun processTelematics(location: Map<String, Any?>) {
        val timestampMs = (location["timestamp"] as? String)?.let { Instant.parse(it).toEpochMilli() }
            ?: System.currentTimeMillis()
        val events = telematicsEngine.processFix(
            location.double("speed"),
            location.double("heading"),
            location.double("latitude"),
            location.double("longitude"),
            timestampMs,
        )
        for (event in events) {
            database.insertTelematicsEvent(event.kind, event.severity, event.latitude, event.longitude)
            TraceletLog.debug("driving event ${event.kind} (severity ${event.severity})")
        }
    }

    private fun Map<String, Any?>.double(key: String): Double = (this[key] as? Number)?.toDouble() ?: 0.0

    companion object {
        private const val DATABASE_NAME = "tracelet.db"

        /**
         * The last initialized SDK, for the system-started components (periodic job and alarm)
         * that fire without a reference of their own.
         */
        @Volatile
        var instance: TraceletSdk? = null
            internal set
    }
}
