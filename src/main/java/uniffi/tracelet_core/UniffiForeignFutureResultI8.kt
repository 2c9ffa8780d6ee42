/*
 * Wraps a Byte result and a call status in a JNA structure whose memory order is returnValue, then
 * callStatus.
 */
package uniffi.tracelet_core

import com.sun.jna.Structure

/**
 * @suppress
 */
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureResultI8(
    @JvmField var `returnValue`: Byte = 0.toByte(),
    @JvmField var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * The ByValue marker tells JNA to copy the whole structure across the native boundary rather
     * than a pointer to it.
     */
    class UniffiByValue(
        `returnValue`: Byte = 0.toByte(),
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureResultI8(`returnValue`,`callStatus`,), Structure.ByValue

    /**
     * Copies both fields from another instance.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultI8) {
        `returnValue` = other.`returnValue`
        `callStatus` = other.`callStatus`
    }
}
