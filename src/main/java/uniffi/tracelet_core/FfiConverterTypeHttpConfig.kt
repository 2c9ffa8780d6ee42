/*
 * Serializes an HttpConfig to and from a ByteBuffer one field at a time, handing each field to the
 * converter for its type. write emits the 24 fields in a fixed sequence, allocationSize adds up
 * the bytes that same sequence takes, and read consumes the fields back in that sequence. The
 * three methods share no state and agree only through field order, so adding, removing or moving a
 * field means changing all three together.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeHttpConfig: FfiConverterRustBuffer<HttpConfig> {
    /**
     * Reads in write order and passes the values to the constructor by position, so this list must
     * also match HttpConfig's parameter order. Adjacent fields of the same type, such as the four
     * Ints after autoSync, would swap silently rather than fail if they were reordered.
     */
    override fun read(buf: ByteBuffer): HttpConfig {
        return HttpConfig(
            FfiConverterOptionalString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterMapStringString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Adds up each field converter's own size to get the byte count write will produce. Headers,
     * the optional lists and maps, and the strings vary in length, so the total depends on the
     * content and is computed for each value.
     */
    override fun allocationSize(value: HttpConfig): ULong = (
            FfiConverterOptionalString.allocationSize(value.url) +
            FfiConverterInt.allocationSize(value.method) +
            FfiConverterMapStringString.allocationSize(value.headers) +
            FfiConverterBoolean.allocationSize(value.batchSync) +
            FfiConverterInt.allocationSize(value.maxBatchSize) +
            FfiConverterBoolean.allocationSize(value.autoSync) +
            FfiConverterInt.allocationSize(value.maxRetries) +
            FfiConverterInt.allocationSize(value.retryBackoffBase) +
            FfiConverterInt.allocationSize(value.retryBackoffCap) +
            FfiConverterInt.allocationSize(value.autoSyncDelay) +
            FfiConverterOptionalSequenceString.allocationSize(value.sslPinningCertificates) +
            FfiConverterOptionalSequenceString.allocationSize(value.sslPinningFingerprints) +
            FfiConverterOptionalString.allocationSize(value.httpRootProperty) +
            FfiConverterOptionalMapStringString.allocationSize(value.params) +
            FfiConverterOptionalMapStringString.allocationSize(value.extras) +
            FfiConverterBoolean.allocationSize(value.disableAutoSyncOnCellular) +
            FfiConverterBoolean.allocationSize(value.enableDeltaCompression) +
            FfiConverterInt.allocationSize(value.deltaCoordinatePrecision) +
            FfiConverterInt.allocationSize(value.locationsOrderDirection) +
            FfiConverterInt.allocationSize(value.autoSyncThreshold) +
            FfiConverterInt.allocationSize(value.httpTimeout) +
            FfiConverterInt.allocationSize(value.syncInterval) +
            FfiConverterBoolean.allocationSize(value.syncTelematics) +
            FfiConverterOptionalString.allocationSize(value.telematicsUrl)
    )

    /**
     * Nothing here checks the buffer's space, so the buffer needs at least allocationSize(value)
     * bytes remaining before this runs.
     */
    override fun write(value: HttpConfig, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.url, buf)
        FfiConverterInt.write(value.method, buf)
        FfiConverterMapStringString.write(value.headers, buf)
        FfiConverterBoolean.write(value.batchSync, buf)
        FfiConverterInt.write(value.maxBatchSize, buf)
        FfiConverterBoolean.write(value.autoSync, buf)
        FfiConverterInt.write(value.maxRetries, buf)
        FfiConverterInt.write(value.retryBackoffBase, buf)
        FfiConverterInt.write(value.retryBackoffCap, buf)
        FfiConverterInt.write(value.autoSyncDelay, buf)
        // Both pinning lists use the same converter type, so exchanging these two lines would swap
        // certificates and fingerprints with no error on read.
        FfiConverterOptionalSequenceString.write(value.sslPinningCertificates, buf)
        FfiConverterOptionalSequenceString.write(value.sslPinningFingerprints, buf)
        FfiConverterOptionalString.write(value.httpRootProperty, buf)
        FfiConverterOptionalMapStringString.write(value.params, buf)
        FfiConverterOptionalMapStringString.write(value.extras, buf)
        FfiConverterBoolean.write(value.disableAutoSyncOnCellular, buf)
        FfiConverterBoolean.write(value.enableDeltaCompression, buf)
        FfiConverterInt.write(value.deltaCoordinatePrecision, buf)
        FfiConverterInt.write(value.locationsOrderDirection, buf)
        FfiConverterInt.write(value.autoSyncThreshold, buf)
        FfiConverterInt.write(value.httpTimeout, buf)
        FfiConverterInt.write(value.syncInterval, buf)
        FfiConverterBoolean.write(value.syncTelematics, buf)
        FfiConverterOptionalString.write(value.telematicsUrl, buf)
    }
}
