/*
 * Encodes a list of AuditRecordWithLocation as an Int element count followed by each record's
 * FfiConverterTypeAuditRecordWithLocation encoding, in order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAuditRecordWithLocation: FfiConverterRustBuffer<List<AuditRecordWithLocation>> {
    override fun read(buf: ByteBuffer): List<AuditRecordWithLocation> {
        val len = buf.getInt()
        // List(len) calls the reader once per index in ascending order, so records come back in
        // the order write put them.
        return List<AuditRecordWithLocation>(len) {
            FfiConverterTypeAuditRecordWithLocation.read(buf)
        }
    }

    override fun allocationSize(value: List<AuditRecordWithLocation>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAuditRecordWithLocation.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AuditRecordWithLocation>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAuditRecordWithLocation.write(it, buf)
        }
    }
}
