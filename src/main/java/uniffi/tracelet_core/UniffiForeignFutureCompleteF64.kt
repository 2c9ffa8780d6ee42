/*
 * JNA callback that receives a callbackData value and a by-value F64 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultF64.UniffiByValue,)
}
