/*
 * Encodes a CoreGeofence field by field: the identifier string, then three Doubles for latitude,
 * longitude and radius, then the sequence of Coordinate vertices, and last the optional extras
 * string. read, allocationSize and write share this exact order, so each value lands back in the
 * field it came from.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeCoreGeofence: FfiConverterRustBuffer<CoreGeofence> {
    override fun read(buf: ByteBuffer): CoreGeofence {
        return CoreGeofence(
            identifier = FfiConverterString.read(buf),
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
            radius = FfiConverterDouble.read(buf),
            vertices = FfiConverterSequenceTypeCoordinate.read(buf),
            extras = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * This must be kept in step with write. A field counted here but not written, or the reverse,
     * makes the reported size differ from the bytes write produces.
     */
    override fun allocationSize(value: CoreGeofence) = (
            FfiConverterString.allocationSize(value.identifier) +
            FfiConverterDouble.allocationSize(value.latitude) +
            FfiConverterDouble.allocationSize(value.longitude) +
            FfiConverterDouble.allocationSize(value.radius) +
            FfiConverterSequenceTypeCoordinate.allocationSize(value.vertices) +
            FfiConverterOptionalString.allocationSize(value.extras)
    )

    override fun write(value: CoreGeofence, buf: ByteBuffer) {
        FfiConverterString.write(value.identifier, buf)
        FfiConverterDouble.write(value.latitude, buf)
        FfiConverterDouble.write(value.longitude, buf)
        FfiConverterDouble.write(value.radius, buf)
        FfiConverterSequenceTypeCoordinate.write(value.vertices, buf)
        FfiConverterOptionalString.write(value.extras, buf)
    }
}
