/*
 * Converts a LogEntry to and from a byte buffer as an id Long followed by four strings: level,
 * message, timestamp and source. read, write and allocationSize all use that same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeLogEntry: FfiConverterRustBuffer<LogEntry> {
    override fun read(buf: ByteBuffer): LogEntry {
        return LogEntry(
            id = FfiConverterLong.read(buf),
            level = FfiConverterString.read(buf),
            message = FfiConverterString.read(buf),
            timestamp = FfiConverterString.read(buf),
            source = FfiConverterString.read(buf),
        )
    }

    /**
     * This is the sum of the per-field sizes. The four strings make it vary with their content, so
     * a buffer sized from it fits only the value it was computed for.
     */
    override fun allocationSize(value: LogEntry) = (
            FfiConverterLong.allocationSize(value.id) +
            FfiConverterString.allocationSize(value.level) +
            FfiConverterString.allocationSize(value.message) +
            FfiConverterString.allocationSize(value.timestamp) +
            FfiConverterString.allocationSize(value.source)
    )

    override fun write(value: LogEntry, buf: ByteBuffer) {
            FfiConverterLong.write(value.id, buf)
            FfiConverterString.write(value.level, buf)
            FfiConverterString.write(value.message, buf)
            FfiConverterString.write(value.timestamp, buf)
            FfiConverterString.write(value.source, buf)
    }
}
