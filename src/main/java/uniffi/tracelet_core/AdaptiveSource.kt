/*
 * Enum whose only constants are ACTIVITY, SPEED and STATIC, in that order.
 */
package uniffi.tracelet_core

enum class AdaptiveSource {
    
    ACTIVITY,
    SPEED,
    STATIC;
    companion object
}
