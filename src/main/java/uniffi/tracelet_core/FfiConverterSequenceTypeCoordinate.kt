/*
 * Encodes a list of Coordinate values as a four-byte Int count followed by each coordinate via
 * FfiConverterTypeCoordinate.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCoordinate: FfiConverterRustBuffer<List<Coordinate>> {
    override fun read(buf: ByteBuffer): List<Coordinate> {
        val len = buf.getInt()
        return List<Coordinate>(len) {
            FfiConverterTypeCoordinate.read(buf)
        }
    }

    override fun allocationSize(value: List<Coordinate>): ULong {
        val sizeForLength = 4UL
        // For example, two coordinates take 4 bytes plus the sum of the two coordinate sizes from
        // FfiConverterTypeCoordinate.
        val sizeForItems = value.map { FfiConverterTypeCoordinate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Coordinate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCoordinate.write(it, buf)
        }
    }
}
