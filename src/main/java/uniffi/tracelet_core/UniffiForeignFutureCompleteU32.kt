/*
 * JNA callback that receives a callbackData value and a by-value U32 result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteU32 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultU32.UniffiByValue,)
}
