/*
 * Converts AttestationConfig to and from a RustBuffer byte stream as its single enabled boolean.
 * read, write and allocationSize all handle only that one field.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAttestationConfig: FfiConverterRustBuffer<AttestationConfig> {
    override fun read(buf: ByteBuffer): AttestationConfig {
        return AttestationConfig(
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: AttestationConfig) = (
            FfiConverterBoolean.allocationSize(value.`enabled`)
    )

    override fun write(value: AttestationConfig, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`enabled`, buf)
    }
}
