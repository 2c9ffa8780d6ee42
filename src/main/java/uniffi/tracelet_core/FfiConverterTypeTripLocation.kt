/*
 * Serializes a TripLocation as three fixed-width fields in order: latitude and longitude as 8-byte
 * doubles, then timestampMs as an 8-byte long, for 24 bytes in all. read and write must keep this
 * same field order, or values land in the wrong fields.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTripLocation: FfiConverterRustBuffer<TripLocation> {
    override fun read(buf: ByteBuffer): TripLocation {
        return TripLocation(
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
            timestampMs = FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: TripLocation) = (
            FfiConverterDouble.allocationSize(value.latitude) +
            FfiConverterDouble.allocationSize(value.longitude) +
            FfiConverterLong.allocationSize(value.timestampMs)
    )

    override fun write(value: TripLocation, buf: ByteBuffer) {
            FfiConverterDouble.write(value.latitude, buf)
            FfiConverterDouble.write(value.longitude, buf)
            FfiConverterLong.write(value.timestampMs, buf)
    }
}
