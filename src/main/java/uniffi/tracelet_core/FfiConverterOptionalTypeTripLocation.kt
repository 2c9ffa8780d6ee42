/*
 * Encodes an optional TripLocation as one presence byte followed, if present, by the
 * FfiConverterTypeTripLocation bytes, so read must consume exactly what write produced.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTripLocation: FfiConverterRustBuffer<TripLocation?> {
    override fun read(buf: ByteBuffer): TripLocation? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTripLocation.read(buf)
    }

    override fun allocationSize(value: TripLocation?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra byte is the tag; a null value needs only that byte.
            return 1UL + FfiConverterTypeTripLocation.allocationSize(value)
        }
    }

    override fun write(value: TripLocation?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTripLocation.write(value, buf)
        }
    }
}
