/*
 * JNA callback that receives a callbackData value and a by-value U8 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteU8 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultU8.UniffiByValue,)
}
