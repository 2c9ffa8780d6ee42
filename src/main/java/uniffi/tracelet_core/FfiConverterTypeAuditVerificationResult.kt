/*
 * Serializes AuditVerificationResult as six fields in a fixed order: the validity flag, the total
 * and verified record counts, an optional broken index, an optional broken UUID and an optional
 * error. read, allocationSize and write walk the fields in the same order, so changing one means
 * changing all three.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditVerificationResult: FfiConverterRustBuffer<AuditVerificationResult> {
    override fun read(buf: ByteBuffer): AuditVerificationResult {
        return AuditVerificationResult(
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: AuditVerificationResult) = (
            FfiConverterBoolean.allocationSize(value.`isValid`) +
            FfiConverterInt.allocationSize(value.`totalRecords`) +
            FfiConverterInt.allocationSize(value.`verifiedRecords`) +
            FfiConverterOptionalInt.allocationSize(value.`brokenAtIndex`) +
            FfiConverterOptionalString.allocationSize(value.`brokenAtUuid`) +
            FfiConverterOptionalString.allocationSize(value.`error`)
    )

    override fun write(value: AuditVerificationResult, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`isValid`, buf)
            FfiConverterInt.write(value.`totalRecords`, buf)
            FfiConverterInt.write(value.`verifiedRecords`, buf)
            FfiConverterOptionalInt.write(value.`brokenAtIndex`, buf)
            FfiConverterOptionalString.write(value.`brokenAtUuid`, buf)
            FfiConverterOptionalString.write(value.`error`, buf)
    }
}
