/*
 * Pairs a hash with the previous hash and an Int chain index.
 */
package uniffi.tracelet_core

data class AuditAppendResult (
    var `hash`: kotlin.String, 
    var `previousHash`: kotlin.String, 
    var `chainIndex`: kotlin.Int
){
    
    companion object
}
