/*
 * Passes a CrashModel as a Long handle. lower clones the object's handle, lift wraps a received
 * handle in a new CrashModel, and read and write move it as 8 bytes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeCrashModel: FfiConverter<CrashModel, Long> {
    override fun lower(value: CrashModel): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): CrashModel {
        return CrashModel(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): CrashModel {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: CrashModel) = 8UL

    override fun write(value: CrashModel, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
