package uniffi.tracelet_core

/**
 * Turns the error buffer of a failed call into an exception of type E.
 *
 * @suppress
 */
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E;
}
