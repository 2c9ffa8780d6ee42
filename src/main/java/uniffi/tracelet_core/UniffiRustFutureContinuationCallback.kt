package uniffi.tracelet_core

/**
 * JNA callback that Rust invokes to wake a polled future.
 */
public interface UniffiRustFutureContinuationCallback : com.sun.jna.Callback {
    public fun callback(`data`: Long,`pollResult`: Byte,)
}
