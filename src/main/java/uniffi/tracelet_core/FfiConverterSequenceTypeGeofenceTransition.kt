/*
 * Encodes and decodes a list of GeofenceTransition values as a 4-byte count and then each element
 * in list order, with allocationSize predicting the bytes that write emits.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeGeofenceTransition: FfiConverterRustBuffer<List<GeofenceTransition>> {
    override fun read(buf: ByteBuffer): List<GeofenceTransition> {
        val len = buf.getInt()
        return List<GeofenceTransition>(len) {
            FfiConverterTypeGeofenceTransition.read(buf)
        }
    }

    override fun allocationSize(value: List<GeofenceTransition>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeGeofenceTransition.allocationSize(it) }.sum()
        // For example, three transitions of 12 bytes each give 4 + 36 = 40 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GeofenceTransition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeGeofenceTransition.write(it, buf)
        }
    }
}
