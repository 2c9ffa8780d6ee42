package uniffi.tracelet_core

/**
 * Location processor with embedded filter pipeline.
 */
interface LocationProcessorInterface {
    
    /**
     * On LocationProcessor, every method here throws IllegalStateException once the object has
     * been destroyed.
     */
    fun hasLastLocation(): kotlin.Boolean
    
    fun lastEffectiveSpeed(): kotlin.Double
    
    /**
     * Process a raw location through the filter pipeline.
     */
    fun process(latitude: kotlin.Double, longitude: kotlin.Double, accuracy: kotlin.Double, speed: kotlin.Double, timestampMs: kotlin.Long, isMock: kotlin.Boolean, adaptiveContext: AdaptiveContext?): LocationProcessorResult
    
    /**
     * Reset all processor state.
     */
    fun reset()
    
    companion object
}
