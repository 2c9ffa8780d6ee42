/*
 * Moves a LatLng through a byte buffer as two doubles, latitude then longitude, with the same
 * order in read, write and allocationSize.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeLatLng: FfiConverterRustBuffer<LatLng> {
    override fun read(buf: ByteBuffer): LatLng {
        // Named arguments are evaluated in the order written, so latitude is taken from buf before
        // longitude; swapping these lines would swap the coordinates.
        return LatLng(
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: LatLng) = (
            FfiConverterDouble.allocationSize(value.latitude) +
            FfiConverterDouble.allocationSize(value.longitude)
    )

    override fun write(value: LatLng, buf: ByteBuffer) {
            FfiConverterDouble.write(value.latitude, buf)
            FfiConverterDouble.write(value.longitude, buf)
    }
}
