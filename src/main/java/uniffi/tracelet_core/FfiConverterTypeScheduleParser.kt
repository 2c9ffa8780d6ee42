/*
 * Uses the same handle scheme for ScheduleParser: lower passes the result of uniffiCloneHandle,
 * lift wraps an incoming Long, and read and write move it as an 8-byte value.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeScheduleParser: FfiConverter<ScheduleParser, Long> {
    override fun lower(value: ScheduleParser) = value.uniffiCloneHandle()
    override fun lift(value: Long) = ScheduleParser(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: ScheduleParser) = 8UL
    override fun write(value: ScheduleParser, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
