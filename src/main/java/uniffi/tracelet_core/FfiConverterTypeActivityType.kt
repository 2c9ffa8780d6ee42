/*
 * Writes each ActivityType as a four-byte int of its ordinal plus one; read undoes the shift, and
 * a code of 0 or past the last constant raises a RuntimeException.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeActivityType : FfiConverterRustBuffer<ActivityType> {
    override fun read(buf: ByteBuffer) = try {
        ActivityType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ActivityType) = 4UL

    override fun write(value: ActivityType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
