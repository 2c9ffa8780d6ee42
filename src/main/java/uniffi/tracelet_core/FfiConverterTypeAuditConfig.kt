/*
 * Encodes AuditConfig for the FFI boundary as one enabled boolean, with read and write using the
 * same one-field layout.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditConfig: FfiConverterRustBuffer<AuditConfig> {
    override fun read(buf: ByteBuffer): AuditConfig {
        return AuditConfig(
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: AuditConfig) = (
            FfiConverterBoolean.allocationSize(value.`enabled`)
    )

    override fun write(value: AuditConfig, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`enabled`, buf)
    }
}
