/*
 * Holds HTTP upload settings as a plain value: target URLs, request method, headers, batching,
 * retry and auto-sync limits, SSL pinning lists and delta-compression options, all as mutable
 * constructor properties with no behaviour.
 */
package uniffi.tracelet_core

/**
 * Equality, hashCode and copy cover all 24 properties, so changing any of them, including map
 * contents, makes configs unequal.
 */
data class HttpConfig(
    var `url`: String?, 
    var `method`: Int, 
    var `headers`: Map<String, String>, 
    var `batchSync`: Boolean, 
    var `maxBatchSize`: Int, 
    var `autoSync`: Boolean, 
    var `maxRetries`: Int, 
    var `retryBackoffBase`: Int, 
    var `retryBackoffCap`: Int, 
    var `autoSyncDelay`: Int, 
    var `sslPinningCertificates`: List<String>?, 
    var `sslPinningFingerprints`: List<String>?, 
    var `httpRootProperty`: String?, 
    var `params`: Map<String, String>?, 
    var `extras`: Map<String, String>?, 
    var `disableAutoSyncOnCellular`: Boolean, 
    var `enableDeltaCompression`: Boolean, 
    var `deltaCoordinatePrecision`: Int, 
    var `locationsOrderDirection`: Int, 
    var `autoSyncThreshold`: Int, 
    var `httpTimeout`: Int, 
    var `syncInterval`: Int, 
    var `syncTelematics`: Boolean, 
    var `telematicsUrl`: String?
) {
    /**
     * Declares no members but gives extension functions a HttpConfig.Companion receiver.
     */
    companion object
}
