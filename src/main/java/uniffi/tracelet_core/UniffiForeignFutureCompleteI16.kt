/*
 * JNA callback that receives a callbackData value and a by-value I16 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteI16 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultI16.UniffiByValue,)
}
