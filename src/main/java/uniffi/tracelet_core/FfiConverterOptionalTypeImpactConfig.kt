/*
 * Adds null support to the ImpactConfig encoding by putting a byte first: 0 when absent, and 1
 * when a config follows.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeImpactConfig: FfiConverterRustBuffer<ImpactConfig?> {
    override fun read(buf: java.nio.ByteBuffer): ImpactConfig? {
        // Only a zero tag yields null; any other value goes on to decode a config from the next
        // position.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeImpactConfig.read(buf)
    }

    override fun allocationSize(value: ImpactConfig?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeImpactConfig.allocationSize(value)
        }
    }

    override fun write(value: ImpactConfig?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeImpactConfig.write(value, buf)
        }
    }
}
