/*
 * Adapts the Play Integrity API to IntegrityProvider: each requestToken call builds a token
 * request bound to the caller's nonce, sends it through a manager created once per instance, and
 * passes the Task's outcome to the caller's callbacks.
 */
package com.telvodor.tracelet.sdk.attestation

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse

/**
 * Provider that retrieves integrity tokens
 * provided by Google Play Integrity.
 */
class PlayIntegrityProvider(context: Context) : IntegrityProvider {

    private val integrityManager: IntegrityManager = IntegrityManagerFactory.create(context)

    override fun requestToken(
        nonce: String,
        onSuccess: (token: String) -> Unit,
        onFailure: (error: Exception) -> Unit,
    ) {
        val tokenRequest = IntegrityTokenRequest.builder()
            .setNonce(nonce)
            .build()

        // The call returns at once, and the token arrives later through the listeners below, so
        // requestToken itself returns nothing.
        val task = integrityManager.requestIntegrityToken(tokenRequest)

        // Both listeners are attached to the same Task, so a failed request reaches onFailure with
        // its exception unchanged.
        task.addOnSuccessListener { response: IntegrityTokenResponse ->
            onSuccess(response.token())
        }.addOnFailureListener { exception: Exception ->
            onFailure(exception)
        }
    }
}
