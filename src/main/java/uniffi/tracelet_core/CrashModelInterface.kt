package uniffi.tracelet_core

/**
 * A tree-based crash detector, loaded either from an encrypted blob or from JSON.
 */
public interface CrashModelInterface {
    
    fun `featureNames`(): List<String>
    
    /**
     * Returns true if the predicted probability ≥ `threshold`.
     */
    fun `isCrash`(`features`: List<Double>, `threshold`: Double): Boolean
    
    /**
     * Returns the probability that isCrash compares against its threshold.
     */
    fun `predictProba`(`features`: List<Double>): Double
    
    fun `treeCount`(): kotlin.UInt
    
    companion object
}
