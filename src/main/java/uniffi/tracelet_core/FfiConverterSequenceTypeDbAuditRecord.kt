/*
 * Encodes a List of DbAuditRecord as an Int count plus each record's bytes, delegating every
 * record to FfiConverterTypeDbAuditRecord.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDbAuditRecord: FfiConverterRustBuffer<List<DbAuditRecord>> {
    override fun read(buf: ByteBuffer): List<DbAuditRecord> {
        val len = buf.getInt()
        return List<DbAuditRecord>(len) {
            FfiConverterTypeDbAuditRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DbAuditRecord>): ULong {
        val sizeForLength = 4UL
        // Adds the same 4 count bytes that write emits to the summed per-record sizes, so the
        // total covers the whole encoding.
        val sizeForItems = value.map { FfiConverterTypeDbAuditRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DbAuditRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeDbAuditRecord.write(it, buf)
        }
    }
}
