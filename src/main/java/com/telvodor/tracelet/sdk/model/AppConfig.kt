package com.telvodor.tracelet.sdk.model

/**
 * App lifecycle configuration.
 * Nothing in the SDK reads it, so it has no fields; all instances are equal, which keeps
 * TraceletConfig's equality and map round trip whole.
 */
class AppConfig {
    fun toMap(): Map<String, Any?> = emptyMap()

    override fun equals(other: Any?): Boolean = other is AppConfig
    override fun hashCode(): Int = 0
    override fun toString(): String = "AppConfig()"

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun fromMap(m: Map<String, Any?>): AppConfig = AppConfig()
    }
}
