package uniffi.tracelet_core

/**
 * Security section of the engine config.
 */
data class SecurityConfig (
    var `encryptDatabase`: kotlin.Boolean
) {
    companion object
}
