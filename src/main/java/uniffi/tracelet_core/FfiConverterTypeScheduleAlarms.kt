/*
 * Encodes and decodes ScheduleAlarms as two Longs, nextStartMs then nextStopMs; all three methods
 * must keep that order, because read hands the values to the constructor by position.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeScheduleAlarms: FfiConverterRustBuffer<ScheduleAlarms> {
  override fun read(buf: ByteBuffer): ScheduleAlarms {
    return ScheduleAlarms(
      FfiConverterLong.read(buf),
      FfiConverterLong.read(buf),
    )
  }

  override fun allocationSize(value: ScheduleAlarms) = (
      FfiConverterLong.allocationSize(value.`nextStartMs`) +
      FfiConverterLong.allocationSize(value.`nextStopMs`)
  )

  override fun write(value: ScheduleAlarms, buf: ByteBuffer) {
      FfiConverterLong.write(value.`nextStartMs`, buf)
      FfiConverterLong.write(value.`nextStopMs`, buf)
  }
}
