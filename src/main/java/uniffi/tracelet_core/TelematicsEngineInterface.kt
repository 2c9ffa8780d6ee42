/*
 * Declares the contract that TelematicsEngine implements by calling through its native handle.
 */
package uniffi.tracelet_core

public interface TelematicsEngineInterface {
    fun `currentScore`(): kotlin.Double
    /**
     * Takes one position fix and returns the list of DrivingEvent values produced for it.
     */
    fun `processFix`(`speed`: kotlin.Double, `heading`: kotlin.Double, `latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long): List<DrivingEvent>
    fun `reset`(): Unit
    
    companion object
}
