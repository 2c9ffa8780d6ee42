/*
 * Same shape as AttestationConfig: one mutable enabled flag, compared by value.
 */
package uniffi.tracelet_core

data class AuditConfig (
    var `enabled`: kotlin.Boolean
){
    
    companion object
}
