/*
 * Serializes a ClassifierConfig to and from a ByteBuffer as a Long dwell time followed by a Double
 * confidence. read, write and allocationSize must all walk the fields in this same order, or the
 * bytes decode into the wrong fields.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeClassifierConfig: FfiConverterRustBuffer<ClassifierConfig> {
    override fun read(buf: ByteBuffer): ClassifierConfig {
        return ClassifierConfig(
            modeSwitchDwellMs = FfiConverterLong.read(buf),
            minConfidence = FfiConverterDouble.read(buf),
        )
    }

    /**
     * The size is the sum of the two fields' sizes, which matches what write puts in the buffer.
     */
    override fun allocationSize(value: ClassifierConfig) = (
            FfiConverterLong.allocationSize(value.modeSwitchDwellMs) +
            FfiConverterDouble.allocationSize(value.minConfidence)
    )

    override fun write(value: ClassifierConfig, buf: ByteBuffer) {
        FfiConverterLong.write(value.modeSwitchDwellMs, buf)
        FfiConverterDouble.write(value.minConfidence, buf)
    }
}
