package com.telvodor.tracelet.sdk.model

/** Preset configurations; each has a JSON profile in [TraceletConfig]. */
enum class TraceletProfile {
    HIGH_ACCURACY,
    BALANCED,
    LOW_POWER,
}
