/*
 * Holds two Int persistence limits as a mutable value; both are required.
 */
package uniffi.tracelet_core

data class PersistenceConfig (
    var maxDaysToPersist: kotlin.Int, 
    var maxRecordsToPersist: kotlin.Int
) {
    companion object
}
