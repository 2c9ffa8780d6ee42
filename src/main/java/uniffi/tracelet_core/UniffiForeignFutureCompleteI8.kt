/*
 * JNA callback that receives a callbackData value and a by-value I8 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultI8.UniffiByValue,)
}
