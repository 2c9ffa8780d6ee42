/*
 * JNA callback that receives a callbackData value and a by-value U64 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteU64 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultU64.UniffiByValue,)
}
