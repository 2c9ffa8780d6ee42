/*
 * Encodes an optional TripData as one presence byte, then the FfiConverterTypeTripData encoding
 * when present; read, write and allocationSize must keep this same layout.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTripData: FfiConverterRustBuffer<TripData?> {
    override fun read(buf: ByteBuffer): TripData? {
        // Only tag 0 means null; any other byte is taken as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTripData.read(buf)
    }

    override fun allocationSize(value: TripData?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTripData.allocationSize(value)
        }
    }

    override fun write(value: TripData?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTripData.write(value, buf)
        }
    }
}
