/*
 * Serializes a list of TripWaypoint values as a 4-byte count and then each waypoint in order; read
 * rebuilds the list by decoding that many waypoints from the same buffer.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTripWaypoint: FfiConverterRustBuffer<List<TripWaypoint>> {
    override fun read(buf: ByteBuffer): List<TripWaypoint> {
        val len = buf.getInt()
        return List<TripWaypoint>(len) {
            FfiConverterTypeTripWaypoint.read(buf)
        }
    }

    override fun allocationSize(value: List<TripWaypoint>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTripWaypoint.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TripWaypoint>, buf: ByteBuffer) {
        // The count goes first so that read knows how many waypoints follow.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTripWaypoint.write(it, buf)
        }
    }
}
