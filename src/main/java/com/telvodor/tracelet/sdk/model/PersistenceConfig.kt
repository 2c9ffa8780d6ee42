package com.telvodor.tracelet.sdk.model

/**
 * Local storage configuration.
 * Nothing in the SDK reads it, so it has no fields; all instances are equal, which keeps
 * TraceletConfig's equality and map round trip whole.
 */
class PersistenceConfig {
    fun toMap(): Map<String, Any?> = emptyMap()

    override fun equals(other: Any?): Boolean = other is PersistenceConfig
    override fun hashCode(): Int = 0
    override fun toString(): String = "PersistenceConfig()"

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun fromMap(m: Map<String, Any?>): PersistenceConfig = PersistenceConfig()
    }
}
