/*
 * Serializes AuditRecordWithLocation as five fields in a fixed order: two strings, an int, a
 * boolean and an optional location record. read rebuilds the record in that order, allocationSize
 * adds up the per-field sizes, and write emits the same sequence.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditRecordWithLocation: FfiConverterRustBuffer<AuditRecordWithLocation> {
    override fun read(buf: ByteBuffer): AuditRecordWithLocation {
        return AuditRecordWithLocation(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeLocationRecord.read(buf),
        )
    }

    override fun allocationSize(value: AuditRecordWithLocation) = (
            FfiConverterString.allocationSize(value.`hash`) +
            FfiConverterString.allocationSize(value.`previousHash`) +
            FfiConverterInt.allocationSize(value.`chainIndex`) +
            FfiConverterBoolean.allocationSize(value.`hasLocation`) +
            FfiConverterOptionalTypeLocationRecord.allocationSize(value.`location`)
    )

    override fun write(value: AuditRecordWithLocation, buf: ByteBuffer) {
            FfiConverterString.write(value.`hash`, buf)
            FfiConverterString.write(value.`previousHash`, buf)
            FfiConverterInt.write(value.`chainIndex`, buf)
            FfiConverterBoolean.write(value.`hasLocation`, buf)
            FfiConverterOptionalTypeLocationRecord.write(value.`location`, buf)
    }
}
