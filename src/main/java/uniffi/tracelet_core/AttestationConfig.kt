/*
 * Data class holding one mutable Boolean, enabled, compared by value.
 */
package uniffi.tracelet_core

data class AttestationConfig (
    var `enabled`: kotlin.Boolean
){
    
    companion object
}
