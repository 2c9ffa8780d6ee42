/*
 * Encodes a Coordinate as two Doubles, latitude then longitude, and decodes them in the same
 * order. Swapping either pair of calls would silently exchange lat and lng on the other side.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeCoordinate: FfiConverterRustBuffer<Coordinate> {
    override fun read(buf: ByteBuffer): Coordinate {
        return Coordinate(
            lat = FfiConverterDouble.read(buf),
            lng = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: Coordinate) = (
            FfiConverterDouble.allocationSize(value.lat) +
            FfiConverterDouble.allocationSize(value.lng)
    )

    override fun write(value: Coordinate, buf: ByteBuffer) {
        FfiConverterDouble.write(value.lat, buf)
        FfiConverterDouble.write(value.lng, buf)
    }
}
