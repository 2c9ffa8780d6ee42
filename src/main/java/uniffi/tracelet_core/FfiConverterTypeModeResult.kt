/*
 * Serializes a ModeResult as its transport mode, then confidence as a double, then the changed
 * flag, with the same order in read, write and allocationSize.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeModeResult: FfiConverterRustBuffer<ModeResult> {
    override fun read(buf: ByteBuffer): ModeResult {
        return ModeResult(
            mode = FfiConverterTypeTransportMode.read(buf),
            confidence = FfiConverterDouble.read(buf),
            changed = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: ModeResult) = (
            FfiConverterTypeTransportMode.allocationSize(value.mode) +
            FfiConverterDouble.allocationSize(value.confidence) +
            FfiConverterBoolean.allocationSize(value.changed)
    )

    override fun write(value: ModeResult, buf: ByteBuffer) {
            FfiConverterTypeTransportMode.write(value.mode, buf)
            FfiConverterDouble.write(value.confidence, buf)
            FfiConverterBoolean.write(value.changed, buf)
    }
}
