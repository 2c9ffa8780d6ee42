/*
 * Passes EngineState objects across as a single 64-bit handle rather than field by field.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeEngineState: FfiConverter<EngineState, Long> {
    override fun lower(value: EngineState): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * Builds a new EngineState object on every call, so lifting the same handle twice gives two
     * separate Kotlin objects.
     */
    override fun lift(value: Long): EngineState {
        return EngineState(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): EngineState {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    /**
     * Matches the eight bytes that putLong writes and getLong reads, whatever the object holds.
     */
    override fun allocationSize(value: EngineState) = 8UL

    override fun write(value: EngineState, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
