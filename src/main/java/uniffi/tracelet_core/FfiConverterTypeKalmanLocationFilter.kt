/*
 * Moves a KalmanLocationFilter across as one Long handle, which lower gets from uniffiCloneHandle
 * and lift wraps in a new object through UniffiWithHandle.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeKalmanLocationFilter: FfiConverter<KalmanLocationFilter, Long> {
    override fun lower(value: KalmanLocationFilter): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): KalmanLocationFilter {
        return KalmanLocationFilter(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): KalmanLocationFilter {
        return lift(buf.getLong())
    }

    /**
     * Always 8 bytes, the size of the one Long handle.
     */
    override fun allocationSize(value: KalmanLocationFilter) = 8UL

    override fun write(value: KalmanLocationFilter, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
