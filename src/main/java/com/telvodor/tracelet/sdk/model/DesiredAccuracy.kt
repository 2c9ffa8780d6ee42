/*
 * Enumerates accuracy levels, each with an integer code used for lookup.
 */
package com.telvodor.tracelet.sdk.model

enum class DesiredAccuracy(val value: Int) {
    HIGH(0),
    MEDIUM(1),
    LOW(2),
    VERY_LOW(3),
    PASSIVE(4);

    companion object {
        /**
         * Unknown codes fall back to HIGH.
         */
        fun fromValue(v: Int): DesiredAccuracy =
            entries.firstOrNull { it.value == v } ?: HIGH
    }
}
