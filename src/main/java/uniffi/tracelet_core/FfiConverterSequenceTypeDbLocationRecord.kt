/*
 * Moves lists of DbLocationRecord across a byte buffer, prefixed by their element count. read and
 * write walk the same layout in the same order, and FfiConverterTypeDbLocationRecord handles each
 * record.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDbLocationRecord: FfiConverterRustBuffer<List<DbLocationRecord>> {
    override fun read(buf: ByteBuffer): List<DbLocationRecord> {
        val len = buf.getInt()
        return List<DbLocationRecord>(len) {
            FfiConverterTypeDbLocationRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DbLocationRecord>): ULong {
        // These fixed 4 bytes hold the Int count that write puts before the records.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDbLocationRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DbLocationRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDbLocationRecord.write(it, buf)
        }
    }
}
