package com.telvodor.tracelet.sdk

import com.telvodor.tracelet.sdk.location.LocationDataSink

/**
 * Location sink that hands each location to the [TraceletSdk] for insertion
 * and telematics processing.
 */
internal class TraceletSdkLocationSink(
    private val traceletSdk: TraceletSdk,
) : LocationDataSink {

    /**
     * Insertion runs first. If it throws, telematics never sees this location.
     */
    override fun insertLocation(location: Map<String, Any?>) {
        traceletSdk.insertLocation(location)
        // Feed telematics after the location has been inserted
        traceletSdk.processTelematics(location)
    }
}
