/*
 * Passes AdaptiveSamplingEngine objects across the boundary as a 64-bit handle, not as fields.
 * lower hands over a cloned handle, lift wraps a received handle in a new object, and read and
 * write carry that handle as eight bytes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeAdaptiveSamplingEngine: FfiConverter<AdaptiveSamplingEngine, Long> {
    override fun lower(value: AdaptiveSamplingEngine): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): AdaptiveSamplingEngine {
        return AdaptiveSamplingEngine(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): AdaptiveSamplingEngine {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: AdaptiveSamplingEngine) = 8UL

    override fun write(value: AdaptiveSamplingEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
