package com.telvodor.tracelet.sdk.attestation

/**
 * Interface for platform integrity verification.
 * Provides a generic way to request integrity tokens (e.g., Play Integrity).
 */
interface IntegrityProvider {
    /**
     * Request an integrity token asynchronously.
     * @param nonce A nonce to bind the request.
     * @param onSuccess Callback with the returned integrity token.
     * @param onFailure Callback with the error if the token request fails.
     */
    fun requestToken(
        nonce: String,
        onSuccess: (token: String) -> Unit,
        onFailure: (error: Exception) -> Unit,
    )
}
