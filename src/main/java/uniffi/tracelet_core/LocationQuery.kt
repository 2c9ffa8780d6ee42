package uniffi.tracelet_core

/**
 * Every field is nullable, so each criterion can be left out on its own.
 */
data class LocationQuery (
    var `startTimeMs`: kotlin.Long?, 
    var `endTimeMs`: kotlin.Long?, 
    var `limit`: kotlin.Int?, /**
     * Offset for pagination.
     */
    var `offset`: kotlin.Int?, /**
     * Order by timestamp descending.
     */
    var `orderDescending`: kotlin.Boolean?
) {
    companion object
}
