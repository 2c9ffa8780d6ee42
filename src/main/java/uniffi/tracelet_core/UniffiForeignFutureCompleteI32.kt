/*
 * JNA callback that receives a callbackData value and a by-value I32 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteI32 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultI32.UniffiByValue,)
}
