/*
 * Converts a DbTelematicsRecord to and from bytes as seven fields in a fixed order: id, eventType,
 * severity, latitude, longitude, timestamp, synced. read, allocationSize and write must all walk
 * that order, since nothing in the bytes marks where one field ends.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeDbTelematicsRecord: FfiConverterRustBuffer<DbTelematicsRecord> {
    override fun read(buf: ByteBuffer): DbTelematicsRecord {
        // severity, latitude and longitude are consecutive doubles, so only their position tells
        // them apart when decoding.
        return DbTelematicsRecord(
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Only eventType and timestamp vary in size, so records that differ just in numbers or in
     * synced need the same space.
     */
    override fun allocationSize(value: DbTelematicsRecord) = (
            FfiConverterLong.allocationSize(value.`id`) +
            FfiConverterString.allocationSize(value.`eventType`) +
            FfiConverterDouble.allocationSize(value.`severity`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterString.allocationSize(value.`timestamp`) +
            FfiConverterBoolean.allocationSize(value.`synced`)
    )

    /**
     * Only appends; the buffer is not flipped or rewound here.
     */
    override fun write(value: DbTelematicsRecord, buf: ByteBuffer) {
            FfiConverterLong.write(value.`id`, buf)
            FfiConverterString.write(value.`eventType`, buf)
            FfiConverterDouble.write(value.`severity`, buf)
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterString.write(value.`timestamp`, buf)
            FfiConverterBoolean.write(value.`synced`, buf)
    }
}
