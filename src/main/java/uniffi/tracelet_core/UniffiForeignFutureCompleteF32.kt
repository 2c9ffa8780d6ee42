/*
 * JNA callback that receives a callbackData value and a by-value F32 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteF32 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultF32.UniffiByValue,)
}
