/*
 * Converts a DbLocationRecord to and from a byte buffer as its sixteen fields laid end to end,
 * with no field names or separators between them. allocationSize sums each field's encoded size so
 * the caller can size the buffer before write fills it, and read later consumes the same bytes.
 * All three methods must keep the same field order and the same converter per field, or every
 * later field is misread.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeDbLocationRecord: FfiConverterRustBuffer<DbLocationRecord> {
    override fun read(buf: ByteBuffer): DbLocationRecord {
        // Arguments are positional, so they must follow the DbLocationRecord constructor order and
        // the order write uses: id, uuid, timestamp, the six doubles, the two booleans, then the
        // string fields.
        return DbLocationRecord(
            FfiConverterLong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Gives the exact byte count write will produce for this value; id, the six doubles and the
     * two booleans add amounts that do not depend on content, while the seven string and
     * optional-string fields grow with their text.
     */
    override fun allocationSize(value: DbLocationRecord) = (
            FfiConverterLong.allocationSize(value.`id`) +
            FfiConverterOptionalString.allocationSize(value.`uuid`) +
            FfiConverterString.allocationSize(value.`timestamp`) +
            FfiConverterDouble.allocationSize(value.`latitude`) +
            FfiConverterDouble.allocationSize(value.`longitude`) +
            FfiConverterDouble.allocationSize(value.`accuracy`) +
            FfiConverterDouble.allocationSize(value.`speed`) +
            FfiConverterDouble.allocationSize(value.`heading`) +
            FfiConverterDouble.allocationSize(value.`altitude`) +
            FfiConverterBoolean.allocationSize(value.`isMock`) +
            FfiConverterBoolean.allocationSize(value.`isMoving`) +
            FfiConverterString.allocationSize(value.`activity`) +
            FfiConverterOptionalString.allocationSize(value.`routeContext`) +
            FfiConverterString.allocationSize(value.`eventType`) +
            FfiConverterOptionalString.allocationSize(value.`eventPayload`) +
            FfiConverterOptionalString.allocationSize(value.`address`)
    )

    /**
     * Appends at the buffer's current position; buf needs room for allocationSize(value) bytes.
     */
    override fun write(value: DbLocationRecord, buf: ByteBuffer) {
            FfiConverterLong.write(value.`id`, buf)
            // uuid, routeContext, eventPayload and address use the optional converter, so a null
            // written here comes back as null from read.
            FfiConverterOptionalString.write(value.`uuid`, buf)
            FfiConverterString.write(value.`timestamp`, buf)
            // latitude through altitude are six doubles in a row, so swapping two of them here but
            // not in read still decodes without error but exchanges their values.
            FfiConverterDouble.write(value.`latitude`, buf)
            FfiConverterDouble.write(value.`longitude`, buf)
            FfiConverterDouble.write(value.`accuracy`, buf)
            FfiConverterDouble.write(value.`speed`, buf)
            FfiConverterDouble.write(value.`heading`, buf)
            FfiConverterDouble.write(value.`altitude`, buf)
            // isMock and isMoving are both booleans, so a reorder between them would not fail; it
            // would just swap the flags.
            FfiConverterBoolean.write(value.`isMock`, buf)
            FfiConverterBoolean.write(value.`isMoving`, buf)
            FfiConverterString.write(value.`activity`, buf)
            FfiConverterOptionalString.write(value.`routeContext`, buf)
            FfiConverterString.write(value.`eventType`, buf)
            FfiConverterOptionalString.write(value.`eventPayload`, buf)
            FfiConverterOptionalString.write(value.`address`, buf)
    }
}
