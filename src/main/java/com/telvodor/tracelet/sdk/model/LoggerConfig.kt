package com.telvodor.tracelet.sdk.model

/**
 * Logging configuration.
 * Nothing in the SDK reads it, so it has no fields; all instances are equal, which keeps
 * TraceletConfig's equality and map round trip whole.
 */
class LoggerConfig {
    fun toMap(): Map<String, Any?> = emptyMap()

    override fun equals(other: Any?): Boolean = other is LoggerConfig
    override fun hashCode(): Int = 0
    override fun toString(): String = "LoggerConfig()"

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun fromMap(m: Map<String, Any?>): LoggerConfig = LoggerConfig()
    }
}
