/*
 * Passes a SmartMotionCoordinator across the foreign boundary as a Long handle: lower and write
 * emit the value from uniffiCloneHandle, while lift and read wrap a received handle in a new
 * coordinator object.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeSmartMotionCoordinator: FfiConverter<SmartMotionCoordinator, Long> {
    override fun lower(value: SmartMotionCoordinator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SmartMotionCoordinator {
        return SmartMotionCoordinator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SmartMotionCoordinator {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SmartMotionCoordinator) = 8UL

    override fun write(value: SmartMotionCoordinator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
