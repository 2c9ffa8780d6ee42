/*
 * A mutable value type whose first four fields match insertAuditTrail's parameters; auditCreatedAt
 * has no matching parameter.
 */
package uniffi.tracelet_core

data class DbAuditRecord (
    var `uuid`: kotlin.String, 
    var `auditHash`: kotlin.String, 
    var `auditPreviousHash`: kotlin.String, 
    var `auditChainIndex`: kotlin.Int, 
    var `auditCreatedAt`: kotlin.Long
) {
    companion object
}
