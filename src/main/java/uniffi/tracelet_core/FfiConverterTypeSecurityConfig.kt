/*
 * Encodes and decodes SecurityConfig through its single Boolean field, encryptDatabase; any field
 * added to SecurityConfig must be added to read, allocationSize and write in the same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeSecurityConfig: FfiConverterRustBuffer<SecurityConfig> {
  override fun read(buf: ByteBuffer): SecurityConfig {
    return SecurityConfig(
      FfiConverterBoolean.read(buf),
    )
  }

  override fun allocationSize(value: SecurityConfig) = (
      FfiConverterBoolean.allocationSize(value.`encryptDatabase`)
  )

  override fun write(value: SecurityConfig, buf: ByteBuffer) {
      FfiConverterBoolean.write(value.`encryptDatabase`, buf)
  }
}
