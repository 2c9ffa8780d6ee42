/*
 * Encodes a nullable list of Coordinate as a tag byte, 0 for null, or 1 followed by
 * FfiConverterSequenceTypeCoordinate's encoding. The size is that converter's estimate plus one
 * tag byte, and on read any nonzero tag means a list follows.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalSequenceTypeCoordinate: FfiConverterRustBuffer<List<Coordinate>?> {
    override fun read(buf: ByteBuffer): List<Coordinate>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeCoordinate.read(buf)
    }

    override fun allocationSize(value: List<Coordinate>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeCoordinate.allocationSize(value)
        }
    }

    override fun write(value: List<Coordinate>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeCoordinate.write(value, buf)
        }
    }
}
