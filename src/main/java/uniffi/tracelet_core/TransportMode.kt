package uniffi.tracelet_core

/**
 * Transport mode classification result.
 */
enum class TransportMode {
    UNKNOWN,
    STILL,
    WALKING,
    RUNNING,
    CYCLING,
    VEHICLE;

    /**
     * The empty companion object allows extension functions on TransportMode.Companion.
     */
    companion object
}
