/*
 * Encodes a DrivingEvent as a kind string, five doubles and a trailing Long timestampMs, and
 * decodes that same layout back into a DrivingEvent. The order in read, allocationSize and write
 * must stay the same.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeDrivingEvent: FfiConverterRustBuffer<DrivingEvent> {
    override fun read(buf: ByteBuffer): DrivingEvent {
        // The five doubles map by position to severity, speed, value, latitude and longitude; a
        // wrong order here still decodes but gives wrong values.
        return DrivingEvent(
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    /**
     * kind is the only field whose size depends on content; the rest add the same amount for every
     * event.
     */
    override fun allocationSize(value: DrivingEvent) = (
            FfiConverterString.allocationSize(value.`kind`) +
            FfiConverterDouble.allocationSize(value.`severity`) +
            FfiConverterDouble.allocationSize(value.`speed`) +
            FfiConverterDouble.allocationSize(value.`value`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterLong.allocationSize(value.`timestampMs`)
    )

    override fun write(value: DrivingEvent, buf: ByteBuffer) {
            FfiConverterString.write(value.`kind`, buf)
            FfiConverterDouble.write(value.`severity`, buf)
            FfiConverterDouble.write(value.`speed`, buf)
            FfiConverterDouble.write(value.`value`, buf)
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            // timestampMs comes last, matching the last argument read passes to the constructor.
            FfiConverterLong.write(value.`timestampMs`, buf)
    }
}
