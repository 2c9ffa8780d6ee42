/*
 * JNA callback that receives a callbackData value and a by-value Void result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteVoid : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultVoid.UniffiByValue,)
}
