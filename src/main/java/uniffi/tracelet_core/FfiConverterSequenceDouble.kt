/*
 * Encodes a list of doubles as a four-byte Int count followed by each element through
 * FfiConverterDouble, in list order; read rebuilds the list by reading that many items.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceDouble: FfiConverterRustBuffer<List<Double>> {
    override fun read(buf: ByteBuffer): List<Double> {
        val len = buf.getInt()
        return List<Double>(len) {
            FfiConverterDouble.read(buf)
        }
    }

    override fun allocationSize(value: List<Double>): ULong {
        // An empty list still takes these 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterDouble.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Double>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterDouble.write(it, buf)
        }
    }
}
