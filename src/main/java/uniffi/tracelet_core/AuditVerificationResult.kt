package uniffi.tracelet_core

/**
 * Outcome of an audit chain check; the broken* fields name the first bad record.
 */
data class AuditVerificationResult (
    var `isValid`: kotlin.Boolean, 
    var `totalRecords`: kotlin.Int, 
    var `verifiedRecords`: kotlin.Int, 
    var `brokenAtIndex`: kotlin.Int?, 
    var `brokenAtUuid`: kotlin.String?, 
    var `error`: kotlin.String?
) {
    companion object
}
