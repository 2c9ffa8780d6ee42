/*
 * Converts an AdaptiveSamplingResult to and from a byte buffer in one fixed field order: the
 * effective and base distance filters, three factors, then the source enum. read builds the result
 * from the fields in sequence, write emits them in the same sequence, and allocationSize adds up
 * each field's size so the caller can allocate before writing.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeAdaptiveSamplingResult : FfiConverterRustBuffer<AdaptiveSamplingResult> {
    override fun read(buf: ByteBuffer): AdaptiveSamplingResult {
        return AdaptiveSamplingResult(
            effectiveDistanceFilter = FfiConverterDouble.read(buf),
            baseDistanceFilter = FfiConverterDouble.read(buf),
            activityFactor = FfiConverterDouble.read(buf),
            batteryFactor = FfiConverterDouble.read(buf),
            speedFactor = FfiConverterDouble.read(buf),
            source = FfiConverterTypeAdaptiveSource.read(buf),
        )
    }

    /**
     * The source enum adds a fixed four bytes whatever its value, so only the doubles before it
     * count toward the rest of the size.
     */
    override fun allocationSize(value: AdaptiveSamplingResult) = (
            FfiConverterDouble.allocationSize(value.effectiveDistanceFilter) +
            FfiConverterDouble.allocationSize(value.baseDistanceFilter) +
            FfiConverterDouble.allocationSize(value.activityFactor) +
            FfiConverterDouble.allocationSize(value.batteryFactor) +
            FfiConverterDouble.allocationSize(value.speedFactor) +
            FfiConverterTypeAdaptiveSource.allocationSize(value.source)
    )

    override fun write(value: AdaptiveSamplingResult, buf: ByteBuffer) {
        FfiConverterDouble.write(value.effectiveDistanceFilter, buf)
        FfiConverterDouble.write(value.baseDistanceFilter, buf)
        FfiConverterDouble.write(value.activityFactor, buf)
        FfiConverterDouble.write(value.batteryFactor, buf)
        FfiConverterDouble.write(value.speedFactor, buf)
        FfiConverterTypeAdaptiveSource.write(value.source, buf)
    }
}
