/*
 * Encodes and decodes PersistenceConfig as two Ints, maxDaysToPersist then maxRecordsToPersist;
 * read, allocationSize and write must keep that order, because read passes the values to the
 * constructor by position.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypePersistenceConfig: FfiConverterRustBuffer<PersistenceConfig> {
  override fun read(buf: ByteBuffer): PersistenceConfig {
    return PersistenceConfig(
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
    )
  }

  override fun allocationSize(value: PersistenceConfig) = (
      FfiConverterInt.allocationSize(value.`maxDaysToPersist`) +
      FfiConverterInt.allocationSize(value.`maxRecordsToPersist`)
  )

  override fun write(value: PersistenceConfig, buf: ByteBuffer) {
      FfiConverterInt.write(value.`maxDaysToPersist`, buf)
      FfiConverterInt.write(value.`maxRecordsToPersist`, buf)
  }
}
