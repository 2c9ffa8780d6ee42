/*
 * Carries attestation settings and converts them to and from a string-keyed map using the same
 * three keys.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Platform attestation configuration.
 */
data class AttestationConfig(
    /** Enable attestation checks. */
    val enabled: Boolean = false,
    /** Attestation refresh interval. */
    val refreshInterval: Int = 3600,
    /** Backend verification URL. */
    val verificationUrl: String? = null,
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "enabled" to enabled,
        "refreshInterval" to refreshInterval,
        "verificationUrl" to verificationUrl,
    )

    companion object {
        // Missing or wrongly typed entries fall back to the defaults; any Number is accepted for
        // refreshInterval, so 12.7 truncates to 12.
        fun fromMap(m: Map<String, Any?>): AttestationConfig = AttestationConfig(
            enabled = m["enabled"] as? Boolean ?: false,
            refreshInterval = (m["refreshInterval"] as? Number)?.toInt() ?: 3600,
            verificationUrl = m["verificationUrl"] as? String,
        )
    }
}
