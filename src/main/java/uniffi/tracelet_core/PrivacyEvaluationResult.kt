package uniffi.tracelet_core

/**
 * Result of privacy zone evaluation.
 */
data class PrivacyEvaluationResult (
    /**
     * Action to apply.
     */
    var action: kotlin.Int?, 
    /**
     * The zone identifier that triggered the action.
     */
    var matchedZoneId: kotlin.String?, 
    /**
     * Degraded accuracy in meters.
     */
    var degradedAccuracyMeters: kotlin.Double?
) {
    /**
     * This empty companion lets extension functions be called on the type name.
     */
    companion object
}
