/*
 * Passes EventDispatcher objects across as one 64-bit handle, not as serialized fields.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeEventDispatcher: FfiConverter<EventDispatcher, Long> {
    /**
     * The handle comes from uniffiCloneHandle on value, not from any field read here.
     */
    override fun lower(value: EventDispatcher): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * Each lift makes a new EventDispatcher object, even when the same handle value comes in
     * again.
     */
    override fun lift(value: Long): EventDispatcher {
        return EventDispatcher(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): EventDispatcher {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    /**
     * Fixed at eight bytes for every value, equal to the one Long that write and read move.
     */
    override fun allocationSize(value: EventDispatcher) = 8UL

    override fun write(value: EventDispatcher, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
