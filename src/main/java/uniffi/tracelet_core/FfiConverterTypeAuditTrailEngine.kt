/*
 * Passes AuditTrailEngine across the FFI as a 64-bit handle. lower returns uniffiCloneHandle's
 * result, and lift wraps a handle in a new engine object. read and write move that handle through
 * a buffer as an 8-byte long.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * FfiConverter for AuditTrailEngine — passed as a 64-bit handle.
 */
public object FfiConverterTypeAuditTrailEngine : FfiConverter<AuditTrailEngine, Long> {
    override fun lower(value: AuditTrailEngine): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): AuditTrailEngine {
        return AuditTrailEngine(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): AuditTrailEngine {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: AuditTrailEngine) = 8UL

    override fun write(value: AuditTrailEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
