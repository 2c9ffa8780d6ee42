/*
 * Repeats AuditAppendResult's hash fields and adds a hasLocation flag and a nullable
 * LocationRecord, which the constructor never checks against each other.
 */
package uniffi.tracelet_core

data class AuditRecordWithLocation (
    var `hash`: kotlin.String, 
    var `previousHash`: kotlin.String, 
    var `chainIndex`: kotlin.Int, 
    var `hasLocation`: kotlin.Boolean, 
    var `location`: LocationRecord?
){
    
    companion object
}
