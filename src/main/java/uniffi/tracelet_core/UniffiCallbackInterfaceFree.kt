/*
 * JNA function-pointer type that native code calls with a handle; it returns nothing.
 */
package uniffi.tracelet_core

import com.sun.jna.Callback

public interface UniffiCallbackInterfaceFree : Callback {
    public fun callback(`handle`: Long,)
}
