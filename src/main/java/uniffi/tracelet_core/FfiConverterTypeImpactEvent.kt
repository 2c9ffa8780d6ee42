/*
 * Converts an ImpactEvent to and from a ByteBuffer as nine values: a String kind, a Long id, five
 * Doubles, then two Longs. read feeds them by position to the ImpactEvent constructor,
 * allocationSize adds each field's size, and write emits them in the same order. The methods share
 * no state and depend only on that common order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeImpactEvent: FfiConverterRustBuffer<ImpactEvent> {
    /**
     * The variable-length String comes first, so the position of every later field depends on
     * decoding it correctly.
     */
    override fun read(buf: ByteBuffer): ImpactEvent {
        return ImpactEvent(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: ImpactEvent): ULong = (
            FfiConverterString.allocationSize(value.kind) +
            FfiConverterLong.allocationSize(value.id) +
            FfiConverterDouble.allocationSize(value.confidence) +
            FfiConverterDouble.allocationSize(value.peakG) +
            FfiConverterDouble.allocationSize(value.speedBefore) +
            FfiConverterDouble.allocationSize(value.latitude) +
            FfiConverterDouble.allocationSize(value.longitude) +
            FfiConverterLong.allocationSize(value.timestampMs) +
            FfiConverterLong.allocationSize(value.confirmDeadlineMs)
    )

    override fun write(value: ImpactEvent, buf: ByteBuffer) {
        FfiConverterString.write(value.kind, buf)
        FfiConverterLong.write(value.id, buf)
        FfiConverterDouble.write(value.confidence, buf)
        FfiConverterDouble.write(value.peakG, buf)
        FfiConverterDouble.write(value.speedBefore, buf)
        FfiConverterDouble.write(value.latitude, buf)
        FfiConverterDouble.write(value.longitude, buf)
        // timestampMs and confirmDeadlineMs are both Longs, so swapping them in one method would
        // not fail on read. It would exchange the two times instead.
        FfiConverterLong.write(value.timestampMs, buf)
        FfiConverterLong.write(value.confirmDeadlineMs, buf)
    }
}
