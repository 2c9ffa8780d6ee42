/*
 * An exception that carries only a message, with no cause or extra fields.
 */
package uniffi.tracelet_core

class InternalException(message: String) : kotlin.Exception(message)
