/*
 * Serializes a list of CoreGeofence values to and from a byte buffer as a 4-byte element count
 * followed by each element's encoding, with FfiConverterTypeCoreGeofence handling every element.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeCoreGeofence: FfiConverterRustBuffer<List<CoreGeofence>> {
    override fun read(buf: ByteBuffer): List<CoreGeofence> {
        val len = buf.getInt()
        return List<CoreGeofence>(len) {
            FfiConverterTypeCoreGeofence.read(buf)
        }
    }

    override fun allocationSize(value: List<CoreGeofence>): ULong {
        val sizeForLength = 4UL
        // An empty list needs only the 4 count bytes.
        val sizeForItems = value.map { FfiConverterTypeCoreGeofence.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<CoreGeofence>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeCoreGeofence.write(it, buf)
        }
    }
}
