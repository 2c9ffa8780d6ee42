package uniffi.tracelet_core

/**
 * Result of processing a location.
 */
data class LocationProcessorResult (
    /**
     * Whether the location passed the filter pipeline.
     */
    var accepted: kotlin.Boolean, 
    /**
     * The effective speed after processing.
     */
    var effectiveSpeed: kotlin.Double, 
    /**
     * Odometer delta.
     */
    var odometerDelta: kotlin.Double, 
    /**
     * Distance from the previous location.
     */
    var distance: kotlin.Double, 
    /**
     * Rejection reason, if any.
     */
    var reason: kotlin.String?, 
    /**
     * Error message, if any.
     */
    var errorMessage: kotlin.String?, 
    /**
     * Whether the processing encountered an error.
     */
    var isError: kotlin.Boolean
) {
    /**
     * The fields are var, so a returned result can be changed by the caller. Equality compares all
     * seven fields, including reason and errorMessage.
     */
    companion object
}
