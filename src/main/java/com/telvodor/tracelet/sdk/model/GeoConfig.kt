package com.telvodor.tracelet.sdk.model

/**
 * Location tracking configuration.
 */
data class GeoConfig(
    /** Accuracy tier of continuous tracking. */
    val desiredAccuracy: DesiredAccuracy = DesiredAccuracy.HIGH,
    /** Minimum distance in metres before an update is generated. */
    val distanceFilter: Double = 10.0,
    /** Stationary geofence radius in metres. */
    val stationaryRadius: Double = 25.0,
    /** Enable adaptive distance filter scaling. */
    val enableAdaptiveMode: Boolean = false,
    /** Disable elasticity-based distance filter scaling. */
    val disableElasticity: Boolean = false,
    /** Elasticity multiplier for the distance filter. */
    val elasticityMultiplier: Double = 1.0,
    /** Enable dead-reckoning. */
    val enableDeadReckoning: Boolean = false,
    /** Enable sparse update mode. */
    val enableSparseUpdates: Boolean = false,
    /** Distance threshold in metres for sparse mode. */
    val sparseDistanceThreshold: Double = 50.0,
    /**
     * Accuracy tier of periodic fixes, a [DesiredAccuracy] value. Kept as its Int because it goes
     * unchanged into a getCurrentPosition options map, where callers also pass Ints.
     */
    val periodicDesiredAccuracy: Int = DesiredAccuracy.HIGH.value,
    /** Fixes less accurate than this many metres add no odometer distance; 0 or below disables. */
    val odometerAccuracyThreshold: Int = 100,
    /** Fix filtering. */
    val filter: LocationFilterConfig = LocationFilterConfig(),
) {
    /**
     * desiredAccuracy is written as its int value and filter as a nested map, as the profiles give
     * them, so fromMap reads the result back.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "desiredAccuracy" to desiredAccuracy.value,
        "distanceFilter" to distanceFilter,
        "stationaryRadius" to stationaryRadius,
        "enableAdaptiveMode" to enableAdaptiveMode,
        "disableElasticity" to disableElasticity,
        "elasticityMultiplier" to elasticityMultiplier,
        "enableDeadReckoning" to enableDeadReckoning,
        "enableSparseUpdates" to enableSparseUpdates,
        "sparseDistanceThreshold" to sparseDistanceThreshold,
        "periodicDesiredAccuracy" to periodicDesiredAccuracy,
        "odometerAccuracyThreshold" to odometerAccuracyThreshold,
        "filter" to filter.toMap(),
    )

    companion object {
        // Missing or mistyped entries fall back to the constructor defaults; numbers accept any
        // Number, so a distanceFilter of 10 reads as 10.0. Without a nested "filter" map, the
        // filter keys are looked up in this map itself, as TraceletConfig does for sections.
        @Suppress("UNCHECKED_CAST")
        fun fromMap(m: Map<String, Any?>): GeoConfig = GeoConfig(
            desiredAccuracy = DesiredAccuracy.fromValue((m["desiredAccuracy"] as? Number)?.toInt() ?: 0),
            distanceFilter = (m["distanceFilter"] as? Number)?.toDouble() ?: 10.0,
            stationaryRadius = (m["stationaryRadius"] as? Number)?.toDouble() ?: 25.0,
            enableAdaptiveMode = m["enableAdaptiveMode"] as? Boolean ?: false,
            disableElasticity = m["disableElasticity"] as? Boolean ?: false,
            elasticityMultiplier = (m["elasticityMultiplier"] as? Number)?.toDouble() ?: 1.0,
            enableDeadReckoning = m["enableDeadReckoning"] as? Boolean ?: false,
            enableSparseUpdates = m["enableSparseUpdates"] as? Boolean ?: false,
            sparseDistanceThreshold = (m["sparseDistanceThreshold"] as? Number)?.toDouble() ?: 50.0,
            periodicDesiredAccuracy = (m["periodicDesiredAccuracy"] as? Number)?.toInt() ?: 0,
            odometerAccuracyThreshold = (m["odometerAccuracyThreshold"] as? Number)?.toInt() ?: 100,
            filter = LocationFilterConfig.fromMap(m["filter"] as? Map<String, Any?> ?: m),
        )
    }
}
