/*
 * Wraps the ClassifierConfig converter to allow null. A leading byte marks absence (0) or presence
 * (1), and the config's bytes follow only when present.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeClassifierConfig: FfiConverterRustBuffer<ClassifierConfig?> {
    override fun read(buf: java.nio.ByteBuffer): ClassifierConfig? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeClassifierConfig.read(buf)
    }

    override fun allocationSize(value: ClassifierConfig?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeClassifierConfig.allocationSize(value)
        }
    }

    override fun write(value: ClassifierConfig?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The flag must come before the payload, because read checks it before delegating.
            buf.put(1)
            FfiConverterTypeClassifierConfig.write(value, buf)
        }
    }
}
