package com.telvodor.tracelet.sdk.location

/**
 * Minimal data-access interface for inserting locations.
 */
interface LocationDataSink {
    /**
     * Persist a location map.
     */
    fun insertLocation(location: Map<String, Any?>)
}
