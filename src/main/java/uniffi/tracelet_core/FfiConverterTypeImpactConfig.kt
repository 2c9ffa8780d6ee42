/*
 * Converts an ImpactConfig to and from a ByteBuffer as seven values in a fixed order: two
 * Booleans, three Doubles, one Long, then one Double. read rebuilds the object by position from
 * that sequence, allocationSize adds the per-field sizes, and write emits the same sequence, so
 * all three methods must change together.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeImpactConfig: FfiConverterRustBuffer<ImpactConfig> {
    override fun read(buf: ByteBuffer): ImpactConfig {
        return ImpactConfig(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: ImpactConfig): ULong = (
            FfiConverterBoolean.allocationSize(value.enableCrash) +
            FfiConverterBoolean.allocationSize(value.enableFall) +
            FfiConverterDouble.allocationSize(value.crashGThreshold) +
            FfiConverterDouble.allocationSize(value.crashMinSpeedKmh) +
            FfiConverterDouble.allocationSize(value.fallGThreshold) +
            FfiConverterLong.allocationSize(value.confirmWindowMs) +
            FfiConverterDouble.allocationSize(value.minConfidence)
    )

    override fun write(value: ImpactConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.enableCrash, buf)
        FfiConverterBoolean.write(value.enableFall, buf)
        FfiConverterDouble.write(value.crashGThreshold, buf)
        FfiConverterDouble.write(value.crashMinSpeedKmh, buf)
        FfiConverterDouble.write(value.fallGThreshold, buf)
        // confirmWindowMs is the only Long in the sequence and sits between two Doubles. Moving it
        // in one method alone would shift every byte after it.
        FfiConverterLong.write(value.confirmWindowMs, buf)
        FfiConverterDouble.write(value.minConfidence, buf)
    }
}
