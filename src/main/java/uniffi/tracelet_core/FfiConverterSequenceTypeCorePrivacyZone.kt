/*
 * Converts lists of CorePrivacyZone through a byte buffer: write emits the list size as an Int and
 * then each zone in order, and read takes the count back and decodes that many zones.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCorePrivacyZone: FfiConverterRustBuffer<List<CorePrivacyZone>> {
    override fun read(buf: ByteBuffer): List<CorePrivacyZone> {
        val len = buf.getInt()
        // Each decode advances the shared buffer position, so zones return in written order.
        return List<CorePrivacyZone>(len) {
            FfiConverterTypeCorePrivacyZone.read(buf)
        }
    }

    override fun allocationSize(value: List<CorePrivacyZone>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeCorePrivacyZone.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CorePrivacyZone>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCorePrivacyZone.write(it, buf)
        }
    }
}
