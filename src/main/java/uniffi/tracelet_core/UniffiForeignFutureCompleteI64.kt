/*
 * JNA callback that receives a callbackData value and a by-value I64 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteI64 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultI64.UniffiByValue,)
}
