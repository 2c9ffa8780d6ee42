/*
 * JNA callback that receives a callbackData value and a by-value U16 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteU16 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultU16.UniffiByValue,)
}
