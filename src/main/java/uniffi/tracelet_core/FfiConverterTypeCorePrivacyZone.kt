/*
 * Encodes a CorePrivacyZone as its identifier string, then latitude, longitude and radius Doubles,
 * an Int action, and a Double degraded accuracy. read, allocationSize and write all use that one
 * shared order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeCorePrivacyZone: FfiConverterRustBuffer<CorePrivacyZone> {
    override fun read(buf: ByteBuffer): CorePrivacyZone {
        return CorePrivacyZone(
            identifier = FfiConverterString.read(buf),
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
            radius = FfiConverterDouble.read(buf),
            action = FfiConverterInt.read(buf),
            degradedAccuracyMeters = FfiConverterDouble.read(buf),
        )
    }

    /**
     * This sums the six field sizes in the same order as write, so the count matches the bytes
     * that write produces.
     */
    override fun allocationSize(value: CorePrivacyZone) = (
            FfiConverterString.allocationSize(value.identifier) +
            FfiConverterDouble.allocationSize(value.latitude) +
            FfiConverterDouble.allocationSize(value.longitude) +
            FfiConverterDouble.allocationSize(value.radius) +
            FfiConverterInt.allocationSize(value.action) +
            FfiConverterDouble.allocationSize(value.degradedAccuracyMeters)
    )

    override fun write(value: CorePrivacyZone, buf: ByteBuffer) {
        FfiConverterString.write(value.identifier, buf)
        FfiConverterDouble.write(value.latitude, buf)
        FfiConverterDouble.write(value.longitude, buf)
        FfiConverterDouble.write(value.radius, buf)
        FfiConverterInt.write(value.action, buf)
        FfiConverterDouble.write(value.degradedAccuracyMeters, buf)
    }
}
