/*
 * Serializes a TripWaypoint with no tags or lengths: latitude, longitude and timestampMs are
 * written back to back as 8 bytes each, 24 bytes in total. Reading depends on the exact same
 * order, because the fields are told apart only by their position.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTripWaypoint: FfiConverterRustBuffer<TripWaypoint> {
    override fun read(buf: ByteBuffer): TripWaypoint {
        return TripWaypoint(
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
            timestampMs = FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: TripWaypoint) = (
            FfiConverterDouble.allocationSize(value.latitude) +
            FfiConverterDouble.allocationSize(value.longitude) +
            FfiConverterLong.allocationSize(value.timestampMs)
    )

    override fun write(value: TripWaypoint, buf: ByteBuffer) {
            FfiConverterDouble.write(value.latitude, buf)
            FfiConverterDouble.write(value.longitude, buf)
            FfiConverterLong.write(value.timestampMs, buf)
    }
}
