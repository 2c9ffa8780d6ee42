/*
 * A stateless singleton whose every reference shares one instance.
 */
package uniffi.tracelet_core

object NoHandle
