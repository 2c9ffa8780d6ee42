package uniffi.tracelet_core

/**
 * Confidence of the detected activity; wire value is ordinal + 1.
 */
enum class ActivityConfidence {
    LOW,
    MEDIUM,
    HIGH;
    companion object
}
