/*
 * Encodes each ActivityConfidence as a four-byte int equal to its ordinal plus one, so the first
 * constant is 1; read subtracts one and rejects codes that match no constant.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeActivityConfidence : FfiConverterRustBuffer<ActivityConfidence> {
    override fun read(buf: ByteBuffer) = try {
        ActivityConfidence.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ActivityConfidence) = 4UL

    override fun write(value: ActivityConfidence, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
