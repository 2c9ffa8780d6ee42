package com.telvodor.tracelet.sdk.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import com.telvodor.tracelet.sdk.ConfigManager
import com.telvodor.tracelet.sdk.StateManager
import com.telvodor.tracelet.sdk.location.LocationEngine
import com.telvodor.tracelet.sdk.model.TrackingMode

/**
 * Foreground service that keeps the app's process alive while tracking, behind an ongoing
 * notification. The fixes themselves come from the [LocationEngine]; the companion's switches are
 * the engine side of the motion switches in foreground mode, where the in-process periodic tick
 * needs no job or alarm because the service keeps the process running.
 */
class LocationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Location tracking", NotificationManager.IMPORTANCE_LOW),
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("Tracking location")
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        // The SDK lives in the app's process; after a kill the app starts tracking again, so a
        // restarted service would have nothing to run.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "tracelet_location"
        private const val NOTIFICATION_ID = 7301

        fun start(context: Context) {
            context.startForegroundService(Intent(context, LocationService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, LocationService::class.java))
        }

        /** Continuous tracking: the engine runs. */
        fun switchToContinuous(engine: LocationEngine, stateManager: StateManager) {
            stateManager.setTrackingMode(TrackingMode.CONTINUOUS)
            engine.start()
        }

        /**
         * Stationary periodic tracking: the engine stops and posts a PeriodicTick chain at the
         * stationary interval, with the last fix as the periodic odometer baseline.
         */
        fun switchToStationaryPeriodic(engine: LocationEngine, configManager: ConfigManager, stateManager: StateManager) {
            engine.getLastLocation()?.let {
                stateManager.setLastPeriodicLatitude(it.latitude)
                stateManager.setLastPeriodicLongitude(it.longitude)
                stateManager.setLastLocationTime(it.time)
            }
            stateManager.setTrackingMode(TrackingMode.PERIODIC)
            engine.startPeriodic(configManager.getStationaryPeriodicInterval() * 1000L)
        }

        /** Stationary geofence tracking: the engine keeps running only in high-accuracy mode. */
        fun switchToStationaryGeofences(engine: LocationEngine, stateManager: StateManager, configManager: ConfigManager) {
            if (configManager.getGeofenceModeHighAccuracy()) engine.start() else engine.stop()
            stateManager.setTrackingMode(TrackingMode.GEOFENCES)
        }
    }
}
