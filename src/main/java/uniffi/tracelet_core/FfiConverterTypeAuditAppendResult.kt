/*
 * Converts AuditAppendResult to and from a buffer as hash, previousHash and chainIndex in a fixed
 * order. allocationSize adds up the three field sizes so a buffer can be sized before write fills
 * it.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeAuditAppendResult: FfiConverterRustBuffer<AuditAppendResult> {
    override fun read(buf: ByteBuffer): AuditAppendResult {
        return AuditAppendResult(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: AuditAppendResult) = (
            FfiConverterString.allocationSize(value.`hash`) +
            FfiConverterString.allocationSize(value.`previousHash`) +
            FfiConverterInt.allocationSize(value.`chainIndex`)
    )

    /**
     * The field order here must match read exactly, because the bytes carry no field tags.
     */
    override fun write(value: AuditAppendResult, buf: ByteBuffer) {
            FfiConverterString.write(value.`hash`, buf)
            FfiConverterString.write(value.`previousHash`, buf)
            FfiConverterInt.write(value.`chainIndex`, buf)
    }
}
