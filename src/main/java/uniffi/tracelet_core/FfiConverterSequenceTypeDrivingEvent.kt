/*
 * Serializes a list of DrivingEvent values into a byte buffer as a 4-byte element count followed
 * by each element's encoding, and reads it back in that same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDrivingEvent: FfiConverterRustBuffer<List<DrivingEvent>> {
    override fun read(buf: ByteBuffer): List<DrivingEvent> {
        val len = buf.getInt()
        return List<DrivingEvent>(len) {
            FfiConverterTypeDrivingEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<DrivingEvent>): ULong {
        // The count prefix is one Int, so an empty list needs just these 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDrivingEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DrivingEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDrivingEvent.write(it, buf)
        }
    }
}
