package uniffi.tracelet_core

/**
 * Detected activity; wire value is ordinal + 1.
 */
enum class ActivityType {
    STILL,
    WALKING,
    RUNNING,
    ON_BICYCLE,
    IN_VEHICLE,
    UNKNOWN;
    companion object
}
