package uniffi.tracelet_core

/**
 * Transport mode classifier.
 */
interface TransportModeClassifierInterface {
    
    /**
     * Feed a window of accelerometer data to the classifier.
     *
     * # Arguments
     * - `window`: Accelerometer samples
     * - `speedMps`: Current speed in m/s
     * - `nowMs`: Current timestamp in milliseconds
     */
    fun classify(`window`: AccelWindow, `speedMps`: kotlin.Double, `nowMs`: kotlin.Long): ModeResult
    
    /**
     * Get the current classification state (without feeding new data).
     */
    fun currentMode(): TransportMode
    
    /**
     * Reset the classifier to its initial state.
     */
    fun reset()
    
    /**
     * The empty companion object lets Kotlin code declare extension members on
     * TransportModeClassifierInterface.Companion, beside the three methods above.
     */
    companion object
}
