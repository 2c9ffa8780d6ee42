/*
 * Converts a GeoConfig record to and from a flat byte buffer field by field, with no tags or
 * names, so position alone identifies each value. allocationSize reports the bytes write will
 * need, write appends the fields in a fixed order, and read consumes them in that same order to
 * rebuild the record. All three methods must list the same 20 fields in the same order with the
 * same converter types: 9 Int, 5 Double and 6 Boolean.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeGeoConfig: FfiConverterRustBuffer<GeoConfig> {
    /**
     * Each read call advances the buffer, and the arguments are positional, so the nth read fills
     * the nth constructor parameter. Swapping two reads of the same type still compiles but
     * silently exchanges values, for example the two Doubles after the first Int, which write
     * sends as distanceFilter then stationaryRadius.
     */
    override fun read(buf: ByteBuffer): GeoConfig {
        return GeoConfig(
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Sums each field's size from its own converter so the buffer can be sized before write runs;
     * a field written but not counted here would make write outgrow that size.
     */
    override fun allocationSize(value: GeoConfig) = (
            FfiConverterInt.allocationSize(value.desiredAccuracy) +
            FfiConverterDouble.allocationSize(value.distanceFilter) +
            FfiConverterDouble.allocationSize(value.stationaryRadius) +
            FfiConverterInt.allocationSize(value.locationTimeout) +
            FfiConverterBoolean.allocationSize(value.disableElasticity) +
            FfiConverterDouble.allocationSize(value.elasticityMultiplier) +
            FfiConverterBoolean.allocationSize(value.enableAdaptiveMode) +
            FfiConverterBoolean.allocationSize(value.enableTimestampMeta) +
            FfiConverterBoolean.allocationSize(value.enableSparseUpdates) +
            FfiConverterDouble.allocationSize(value.sparseDistanceThreshold) +
            FfiConverterInt.allocationSize(value.stopAfterElapsedMinutes) +
            FfiConverterInt.allocationSize(value.maxMonitoredGeofences) +
            FfiConverterInt.allocationSize(value.periodicLocationInterval) +
            FfiConverterInt.allocationSize(value.periodicDesiredAccuracy) +
            FfiConverterInt.allocationSize(value.sparseMaxIdleSeconds) +
            FfiConverterDouble.allocationSize(value.batteryBudgetPerHour) +
            FfiConverterBoolean.allocationSize(value.enableDeadReckoning) +
            FfiConverterInt.allocationSize(value.deadReckoningActivationDelay) +
            FfiConverterInt.allocationSize(value.deadReckoningMaxDuration) +
            FfiConverterBoolean.allocationSize(value.resolveAddress)
    )

    /**
     * Must follow read's order exactly. If resolveAddress were dropped here, read would take its
     * final Boolean from whatever bytes follow, or fail at the end of the buffer.
     */
    override fun write(value: GeoConfig, buf: ByteBuffer) {
        FfiConverterInt.write(value.`desiredAccuracy`, buf)
        FfiConverterDouble.write(value.`distanceFilter`, buf)
        FfiConverterDouble.write(value.`stationaryRadius`, buf)
        FfiConverterInt.write(value.`locationTimeout`, buf)
        FfiConverterBoolean.write(value.`disableElasticity`, buf)
        FfiConverterDouble.write(value.`elasticityMultiplier`, buf)
        FfiConverterBoolean.write(value.`enableAdaptiveMode`, buf)
        FfiConverterBoolean.write(value.`enableTimestampMeta`, buf)
        FfiConverterBoolean.write(value.`enableSparseUpdates`, buf)
        FfiConverterDouble.write(value.`sparseDistanceThreshold`, buf)
        FfiConverterInt.write(value.`stopAfterElapsedMinutes`, buf)
        FfiConverterInt.write(value.`maxMonitoredGeofences`, buf)
        FfiConverterInt.write(value.`periodicLocationInterval`, buf)
        FfiConverterInt.write(value.`periodicDesiredAccuracy`, buf)
        FfiConverterInt.write(value.`sparseMaxIdleSeconds`, buf)
        FfiConverterDouble.write(value.`batteryBudgetPerHour`, buf)
        FfiConverterBoolean.write(value.`enableDeadReckoning`, buf)
        FfiConverterInt.write(value.`deadReckoningActivationDelay`, buf)
        FfiConverterInt.write(value.`deadReckoningMaxDuration`, buf)
        FfiConverterBoolean.write(value.`resolveAddress`, buf)
    }
}
