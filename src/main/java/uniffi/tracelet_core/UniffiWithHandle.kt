package uniffi.tracelet_core

/**
 * Marker argument for the constructors that wrap a handle returned by the Rust side.
 *
 * @suppress
 */
object UniffiWithHandle
