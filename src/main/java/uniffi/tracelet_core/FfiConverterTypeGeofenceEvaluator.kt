/*
 * Passes a GeofenceEvaluator as a Long handle: lower sends the result of uniffiCloneHandle, lift
 * wraps a received handle in a new object, and read and write carry it in the buffer.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeGeofenceEvaluator: FfiConverter<GeofenceEvaluator, Long> {

    override fun lower(value: GeofenceEvaluator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): GeofenceEvaluator {
        return GeofenceEvaluator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): GeofenceEvaluator {
        return lift(buf.getLong())
    }

    /**
     * Fixed at 8 because putLong writes, and getLong consumes, exactly eight bytes.
     */
    override fun allocationSize(value: GeofenceEvaluator) = 8UL

    override fun write(value: GeofenceEvaluator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
