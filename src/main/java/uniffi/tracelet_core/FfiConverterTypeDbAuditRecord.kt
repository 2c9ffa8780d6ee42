/*
 * Encodes a DbAuditRecord as three strings (uuid, hash and previous hash), then an Int chain index
 * and a Long creation time. It decodes in the same order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

object FfiConverterTypeDbAuditRecord: FfiConverterRustBuffer<DbAuditRecord> {
    override fun read(buf: ByteBuffer): DbAuditRecord {
        return DbAuditRecord(
            uuid = FfiConverterString.read(buf),
            auditHash = FfiConverterString.read(buf),
            auditPreviousHash = FfiConverterString.read(buf),
            auditChainIndex = FfiConverterInt.read(buf),
            auditCreatedAt = FfiConverterLong.read(buf),
        )
    }

    /**
     * The sum mirrors write field for field. Leaving one out would make the reported size differ
     * from the bytes written.
     */
    override fun allocationSize(value: DbAuditRecord) = (
            FfiConverterString.allocationSize(value.uuid) +
            FfiConverterString.allocationSize(value.auditHash) +
            FfiConverterString.allocationSize(value.auditPreviousHash) +
            FfiConverterInt.allocationSize(value.auditChainIndex) +
            FfiConverterLong.allocationSize(value.auditCreatedAt)
    )

    override fun write(value: DbAuditRecord, buf: ByteBuffer) {
        FfiConverterString.write(value.uuid, buf)
        FfiConverterString.write(value.auditHash, buf)
        FfiConverterString.write(value.auditPreviousHash, buf)
        FfiConverterInt.write(value.auditChainIndex, buf)
        FfiConverterLong.write(value.auditCreatedAt, buf)
    }
}
