/*
 * JNA callback that native code invokes with a single Long handle argument.
 */
package uniffi.tracelet_core

public interface UniffiForeignFutureDroppedCallback : com.sun.jna.Callback {
    public fun callback(`handle`: Long,)
}
