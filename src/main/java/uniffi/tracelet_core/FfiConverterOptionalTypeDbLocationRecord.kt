/*
 * Maps a nullable DbLocationRecord to and from a buffer using a one-byte tag ahead of the record's
 * encoding. allocationSize reserves room for that tag on top of the record's own size.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeDbLocationRecord: FfiConverterRustBuffer<DbLocationRecord?> {
    override fun read(buf: java.nio.ByteBuffer): DbLocationRecord? {
        // Reading the tag moves the buffer past it, so the record decode starts at the next byte.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeDbLocationRecord.read(buf)
    }

    override fun allocationSize(value: DbLocationRecord?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeDbLocationRecord.allocationSize(value)
        }
    }

    override fun write(value: DbLocationRecord?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDbLocationRecord.write(value, buf)
        }
    }
}
