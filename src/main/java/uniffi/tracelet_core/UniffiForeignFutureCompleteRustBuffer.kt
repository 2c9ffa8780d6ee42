/*
 * JNA callback that receives a callbackData value and a by-value RustBuffer result struct.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultRustBuffer.UniffiByValue,)
}
