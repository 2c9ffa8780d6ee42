/*
 * Reads and writes an optional LocationRecord as a flag byte followed by the record when present.
 * All three methods share this flag-then-payload layout.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeLocationRecord: FfiConverterRustBuffer<LocationRecord?> {
    override fun read(buf: java.nio.ByteBuffer): LocationRecord? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLocationRecord.read(buf)
    }

    /**
     * Returns 1 for null, or 1 plus the record's size otherwise.
     */
    override fun allocationSize(value: LocationRecord?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLocationRecord.allocationSize(value)
        }
    }

    override fun write(value: LocationRecord?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLocationRecord.write(value, buf)
        }
    }
}
