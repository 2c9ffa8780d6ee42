package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTelematicsConfig: FfiConverterRustBuffer<TelematicsConfig> {
    override fun read(buf: ByteBuffer): TelematicsConfig {
        // The constructor arguments are evaluated in source order, so each read starts where the
        // previous one stopped; moving a line here without moving it in write shifts and misreads
        // every field after it.
        return TelematicsConfig(
            harshBrakingG = FfiConverterDouble.read(buf),
            harshAccelerationG = FfiConverterDouble.read(buf),
            harshCorneringG = FfiConverterDouble.read(buf),
            speedLimitKmh = FfiConverterDouble.read(buf),
            speedingToleranceKmh = FfiConverterDouble.read(buf),
            speedingMinDurationMs = FfiConverterLong.read(buf),
            minSpeedForEventsKmh = FfiConverterDouble.read(buf),
            eventDebounceMs = FfiConverterLong.read(buf),
        )
    }

    /**
     * This is the sum of each field's size, and it has to cover every byte that write puts, or the
     * buffer that write fills is too small.
     */
    override fun allocationSize(value: TelematicsConfig) = (
            FfiConverterDouble.allocationSize(value.harshBrakingG) +
            FfiConverterDouble.allocationSize(value.harshAccelerationG) +
            FfiConverterDouble.allocationSize(value.harshCorneringG) +
            FfiConverterDouble.allocationSize(value.speedLimitKmh) +
            FfiConverterDouble.allocationSize(value.speedingToleranceKmh) +
            FfiConverterLong.allocationSize(value.speedingMinDurationMs) +
            FfiConverterDouble.allocationSize(value.minSpeedForEventsKmh) +
            FfiConverterLong.allocationSize(value.eventDebounceMs)
    )

    override fun write(value: TelematicsConfig, buf: ByteBuffer) {
            FfiConverterDouble.write(value.harshBrakingG, buf)
            FfiConverterDouble.write(value.harshAccelerationG, buf)
            FfiConverterDouble.write(value.harshCorneringG, buf)
            FfiConverterDouble.write(value.speedLimitKmh, buf)
            FfiConverterDouble.write(value.speedingToleranceKmh, buf)
            FfiConverterLong.write(value.speedingMinDurationMs, buf)
            FfiConverterDouble.write(value.minSpeedForEventsKmh, buf)
            FfiConverterLong.write(value.eventDebounceMs, buf)
    }
}
