/*
 * Serializes an optional AdaptiveContext as a presence byte, 0 for null and 1 otherwise, with the
 * context's encoding after it. Read, write and allocationSize must all agree on this layout.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeAdaptiveContext: FfiConverterRustBuffer<AdaptiveContext?> {
    override fun read(buf: java.nio.ByteBuffer): AdaptiveContext? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAdaptiveContext.read(buf)
    }

    override fun allocationSize(value: AdaptiveContext?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra 1 covers the flag byte written before the payload.
            return 1UL + FfiConverterTypeAdaptiveContext.allocationSize(value)
        }
    }

    override fun write(value: AdaptiveContext?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAdaptiveContext.write(value, buf)
        }
    }
}
