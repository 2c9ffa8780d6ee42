package com.telvodor.tracelet.sdk.model

/** Location authorization status. */
enum class AuthorizationStatus(val value: Int) {
    /** Not yet requested. */
    NOT_DETERMINED(0),

    /** Denied. */
    DENIED(1),

    /** When In Use authorization. */
    WHEN_IN_USE(2),

    /** Always authorization. */
    ALWAYS(3),

    /** Permission permanently denied. */
    DENIED_FOREVER(4);

    /**
     * Decoding matches the explicit code rather than the ordinal, so reordering entries keeps
     * stored values stable.
     */
    companion object {
        /** Unknown values map to [NOT_DETERMINED]. */
        fun fromInt(value: Int): AuthorizationStatus =
            entries.firstOrNull { it.value == value } ?: NOT_DETERMINED
    }
}
