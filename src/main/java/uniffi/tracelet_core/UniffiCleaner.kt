/*
 * Binds a cleanup Runnable to an object; TripManager calls clean() itself once its call count
 * reaches zero.
 */
package uniffi.tracelet_core

public interface UniffiCleaner {
    public interface Cleanable {
        public fun clean()
    }

    public fun register(
        value: Any,
        cleanUpTask: Runnable,
    ): Cleanable

    public companion object
}
