/*
 * Serializes a nullable TelematicsConfig with a leading presence byte: 0 for null, or 1 before the
 * config's encoding. Read mirrors this by checking the byte first.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeTelematicsConfig: FfiConverterRustBuffer<TelematicsConfig?> {
    override fun read(buf: java.nio.ByteBuffer): TelematicsConfig? {
        // Nonzero flags other than 1 are also read as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTelematicsConfig.read(buf)
    }

    override fun allocationSize(value: TelematicsConfig?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTelematicsConfig.allocationSize(value)
        }
    }

    override fun write(value: TelematicsConfig?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTelematicsConfig.write(value, buf)
        }
    }
}
