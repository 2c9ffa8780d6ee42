package com.telvodor.tracelet.sdk.model

import org.junit.Assert.assertEquals
import org.junit.Test

class TraceletConfigTest {

    @Test
    fun profilesCarryTheirValuesAndDefaultsElsewhere() {
        val balanced = TraceletConfig.balanced()
        assertEquals(20.0, balanced.geo.distanceFilter, 0.0)
        assertEquals(DesiredAccuracy.MEDIUM, balanced.geo.desiredAccuracy)
        assertEquals(5000L, balanced.android.locationUpdateInterval)
        assertEquals(MotionDetectionMode.SMART, balanced.motion.motionDetectionMode)
        assertEquals(StationaryTrackingMode.PERIODIC, balanced.motion.stationaryTrackingMode)
        assertEquals(5, balanced.motion.stopTimeout)
        // Keys the profile leaves out keep their defaults.
        assertEquals(GeoConfig().odometerAccuracyThreshold, balanced.geo.odometerAccuracyThreshold)
        assertEquals(AuditConfig(), balanced.audit)

        val high = TraceletConfig.highAccuracy()
        assertEquals(5.0, high.geo.distanceFilter, 0.0)
        assertEquals(LocationFilterConfig(useKalmanFilter = true, rejectMockLocations = true), high.geo.filter)
        assertEquals(true, high.android.geofenceModeHighAccuracy)
        assertEquals(MotionDetectionMode.ACCELEROMETER, high.motion.motionDetectionMode)

        val low = TraceletConfig.lowPower()
        assertEquals(DesiredAccuracy.LOW, low.geo.desiredAccuracy)
        assertEquals(true, low.geo.enableSparseUpdates)
        assertEquals(100.0, low.geo.sparseDistanceThreshold, 0.0)
        assertEquals(10000L, low.android.locationUpdateInterval)
        assertEquals(MotionDetectionMode.SPEED, low.motion.motionDetectionMode)
        assertEquals(2, low.motion.stopTimeout)
    }

    @Test
    fun mapRoundTripKeepsANonDefaultConfig() {
        val config = TraceletConfig.highAccuracy().copy(
            geo = GeoConfig(desiredAccuracy = DesiredAccuracy.LOW, distanceFilter = 7.5, periodicDesiredAccuracy = 2,
                odometerAccuracyThreshold = 0, filter = LocationFilterConfig(useKalmanFilter = true)),
            android = AndroidConfig(foregroundService = false, periodicUseExactAlarms = true, locationUpdateInterval = 3000L),
            motion = MotionConfig(MotionDetectionMode.SMART, StationaryTrackingMode.PERIODIC, stopTimeout = 1,
                stationaryPeriodicInterval = 300, speedMovingThreshold = 4.5, speedWakeConfirmCount = 1),
            audit = AuditConfig(enabled = true, includeExtrasInHash = true),
            attestation = AttestationConfig(enabled = true, verificationUrl = "https://example.test"),
        )
        assertEquals(config, TraceletConfig.fromMap(config.toMap()))
    }

    @Test
    fun flatMapReachesSectionsAndMistypedEntriesFallBack() {
        val flat = TraceletConfig.fromMap(mapOf("distanceFilter" to 15, "stopTimeout" to 9, "useKalmanFilter" to true))
        assertEquals(15.0, flat.geo.distanceFilter, 0.0)
        assertEquals(9, flat.motion.stopTimeout)
        assertEquals(true, flat.geo.filter.useKalmanFilter)

        val mistyped = TraceletConfig.fromMap(
            mapOf("geo" to mapOf("distanceFilter" to "far", "desiredAccuracy" to 2), "android" to mapOf("foregroundService" to "no")),
        )
        assertEquals(10.0, mistyped.geo.distanceFilter, 0.0)
        assertEquals(DesiredAccuracy.LOW, mistyped.geo.desiredAccuracy)
        assertEquals(AndroidConfig(), mistyped.android)
    }
}
