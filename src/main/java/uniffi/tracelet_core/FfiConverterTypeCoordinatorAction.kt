/*
 * Encodes each CoordinatorAction as a 4-byte Int holding its ordinal plus one, so the first
 * constant travels as 1, and decodes it back by index.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeCoordinatorAction: FfiConverterRustBuffer<CoordinatorAction> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0 or one past the last constant gives an index outside values(), which the
        // catch below turns into a RuntimeException.
        CoordinatorAction.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CoordinatorAction) = 4UL

    override fun write(value: CoordinatorAction, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
