/*
 * Encodes a GeofenceTransition as two strings, identifier then action, and decodes them in that
 * same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeGeofenceTransition: FfiConverterRustBuffer<GeofenceTransition> {
    override fun read(buf: ByteBuffer): GeofenceTransition {
        return GeofenceTransition(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            )
    }

    /**
     * Both fields are strings, so the size depends on their contents and is worked out for each
     * value rather than fixed, unlike the evaluator's 8 bytes.
     */
    override fun allocationSize(value: GeofenceTransition) = (
            FfiConverterString.allocationSize(value.`identifier`) +
            FfiConverterString.allocationSize(value.`action`)
    )

    override fun write(value: GeofenceTransition, buf: ByteBuffer) {
        FfiConverterString.write(value.`identifier`, buf)
        FfiConverterString.write(value.`action`, buf)
    }
}
