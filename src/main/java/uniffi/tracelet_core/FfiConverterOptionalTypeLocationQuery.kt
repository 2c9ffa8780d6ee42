/*
 * Lets a LocationQuery be null across the buffer. Write puts a 0 or 1 tag first, and read checks
 * that tag before decoding any query.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeLocationQuery: FfiConverterRustBuffer<LocationQuery?> {
    override fun read(buf: java.nio.ByteBuffer): LocationQuery? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLocationQuery.read(buf)
    }

    override fun allocationSize(value: LocationQuery?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLocationQuery.allocationSize(value)
        }
    }

    override fun write(value: LocationQuery?, buf: java.nio.ByteBuffer) {
        // Nothing follows a 0 tag, so a reader stops after this single byte.
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLocationQuery.write(value, buf)
        }
    }
}
