package com.telvodor.tracelet.sdk.model

/**
 * Privacy zone configuration.
 * Nothing in the SDK reads it, so it has no fields; all instances are equal, which keeps
 * TraceletConfig's equality and map round trip whole.
 */
class PrivacyZoneConfig {
    fun toMap(): Map<String, Any?> = emptyMap()

    override fun equals(other: Any?): Boolean = other is PrivacyZoneConfig
    override fun hashCode(): Int = 0
    override fun toString(): String = "PrivacyZoneConfig()"

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun fromMap(m: Map<String, Any?>): PrivacyZoneConfig = PrivacyZoneConfig()
    }
}
