/*
 * Converts a list of ImpactEvent values to and from a byte buffer: write emits the count and then
 * each element, and read must consume them in that same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeImpactEvent: FfiConverterRustBuffer<List<ImpactEvent>> {
    override fun read(buf: ByteBuffer): List<ImpactEvent> {
        // A negative count makes the List constructor throw.
        val len = buf.getInt()
        return List<ImpactEvent>(len) {
            FfiConverterTypeImpactEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<ImpactEvent>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeImpactEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ImpactEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeImpactEvent.write(it, buf)
        }
    }
}
