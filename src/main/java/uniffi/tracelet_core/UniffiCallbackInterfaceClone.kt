/*
 * JNA function-pointer type that native code calls with a handle, getting a Long back.
 */
package uniffi.tracelet_core

import com.sun.jna.Callback

public interface UniffiCallbackInterfaceClone : Callback {
    public fun callback(`handle`: Long,): Long
}
