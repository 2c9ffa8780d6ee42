/*
 * Carries audit trail settings and converts them to and from a string-keyed map, storing the hash
 * algorithm through its value property.
 */
package com.telvodor.tracelet.sdk.model

/**
 * Audit trail configuration.
 */
data class AuditConfig(
    /** Enable the audit trail. */
    val enabled: Boolean = false,
    /** Hash algorithm. */
    val hashAlgorithm: HashAlgorithm = HashAlgorithm.SHA256,
    /** Include extras in the hash computation. */
    val includeExtrasInHash: Boolean = false,
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "enabled" to enabled,
        "hashAlgorithm" to hashAlgorithm.value,
        "includeExtrasInHash" to includeExtrasInHash,
    )

    companion object {
        // A missing or non-numeric hashAlgorithm entry reaches HashAlgorithm.fromValue as 0;
        // absent or non-Boolean flags become false.
        fun fromMap(m: Map<String, Any?>): AuditConfig = AuditConfig(
            enabled = m["enabled"] as? Boolean ?: false,
            hashAlgorithm = HashAlgorithm.fromValue((m["hashAlgorithm"] as? Number)?.toInt() ?: 0),
            includeExtrasInHash = m["includeExtrasInHash"] as? Boolean ?: false,
        )
    }
}
