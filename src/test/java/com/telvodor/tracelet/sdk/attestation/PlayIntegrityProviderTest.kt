package com.telvodor.tracelet.sdk.attestation

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class PlayIntegrityProviderTest {

    @Test
    fun tokenCarriesTheNonceAndAnInvalidNonceFailsOnTheMainLooper() {
        val provider = PlayIntegrityProvider(RuntimeEnvironment.getApplication())
        val nonce = Base64.getUrlEncoder().encodeToString("request-42-bound-nonce".toByteArray())
        val tokens = mutableListOf<String>()
        val errors = mutableListOf<Exception>()

        provider.requestToken(nonce, { tokens += it }, { errors += it })
        provider.requestToken("not base64/+", { tokens += it }, { errors += it })
        assertTrue(tokens.isEmpty() && errors.isEmpty())

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tokens.size)
        assertEquals(1, errors.size)
        assertTrue(String(Base64.getUrlDecoder().decode(tokens[0])).contains("\"nonce\":\"$nonce\""))
    }
}
