/*
 * Carries a LocationQuery through a byte buffer as five optional values in a fixed sequence: start
 * and end times as Longs, limit and offset as Ints, then the orderDescending flag. read, write and
 * allocationSize each walk that sequence, so adding or moving a field means changing all three
 * together.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeLocationQuery: FfiConverterRustBuffer<LocationQuery> {
    override fun read(buf: ByteBuffer): LocationQuery {
        return LocationQuery(
            startTimeMs = FfiConverterOptionalLong.read(buf),
            endTimeMs = FfiConverterOptionalLong.read(buf),
            limit = FfiConverterOptionalInt.read(buf),
            offset = FfiConverterOptionalInt.read(buf),
            orderDescending = FfiConverterOptionalBoolean.read(buf),
        )
    }

    override fun allocationSize(value: LocationQuery) = (
            FfiConverterOptionalLong.allocationSize(value.startTimeMs) +
            FfiConverterOptionalLong.allocationSize(value.endTimeMs) +
            FfiConverterOptionalInt.allocationSize(value.limit) +
            FfiConverterOptionalInt.allocationSize(value.offset) +
            FfiConverterOptionalBoolean.allocationSize(value.orderDescending)
    )

    override fun write(value: LocationQuery, buf: ByteBuffer) {
            // Every field uses an optional converter, so any of them may be null at this point.
            FfiConverterOptionalLong.write(value.startTimeMs, buf)
            FfiConverterOptionalLong.write(value.endTimeMs, buf)
            FfiConverterOptionalInt.write(value.limit, buf)
            FfiConverterOptionalInt.write(value.offset, buf)
            FfiConverterOptionalBoolean.write(value.orderDescending, buf)
    }
}
