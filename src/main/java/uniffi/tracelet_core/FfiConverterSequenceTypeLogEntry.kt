/*
 * Reads and writes a list of LogEntry values as an Int count followed by each entry's encoding,
 * advancing the shared buffer position as it goes.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLogEntry: FfiConverterRustBuffer<List<LogEntry>> {
    override fun read(buf: ByteBuffer): List<LogEntry> {
        val len = buf.getInt()
        return List<LogEntry>(len) {
            FfiConverterTypeLogEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<LogEntry>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLogEntry.allocationSize(it) }.sum()
        // For example, two 20-byte entries give 4 + 40 = 44 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LogEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLogEntry.write(it, buf)
        }
    }
}
