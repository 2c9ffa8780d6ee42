package com.telvodor.tracelet.sdk.model

/**
 * iOS-specific configuration, kept so one config map serves both platforms.
 * Nothing in the SDK reads it, so it has no fields; all instances are equal, which keeps
 * TraceletConfig's equality and map round trip whole.
 */
class IosConfig {
    fun toMap(): Map<String, Any?> = emptyMap()

    override fun equals(other: Any?): Boolean = other is IosConfig
    override fun hashCode(): Int = 0
    override fun toString(): String = "IosConfig()"

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun fromMap(m: Map<String, Any?>): IosConfig = IosConfig()
    }
}
