/*
 * Passes a PrivacyZoneEvaluator across the boundary as a single Long handle: lower sends the
 * result of uniffiCloneHandle, lift wraps a received handle, and buffers hold it as 8 bytes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypePrivacyZoneEvaluator: FfiConverter<PrivacyZoneEvaluator, Long> {
    override fun lower(value: PrivacyZoneEvaluator) = value.uniffiCloneHandle()
    override fun lift(value: Long) = PrivacyZoneEvaluator(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: PrivacyZoneEvaluator) = 8UL
    override fun write(value: PrivacyZoneEvaluator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
