/*
 * Maps AdaptiveSource constants to four-byte ints of ordinal plus one, and back. Reordering the
 * enum's constants changes every code, so both sides must agree on the order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeAdaptiveSource : FfiConverterRustBuffer<AdaptiveSource> {
    override fun read(buf: ByteBuffer) = try {
        AdaptiveSource.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AdaptiveSource) = 4UL

    override fun write(value: AdaptiveSource, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
