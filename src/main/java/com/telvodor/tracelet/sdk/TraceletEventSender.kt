package com.telvodor.tracelet.sdk

/**
 * Delivers SDK events to the app. The app implements it and registers it through
 * [TraceletBootstrap.eventSenderFactory]; calls arrive on the main thread.
 */
interface TraceletEventSender {
    /** A location fix (continuous or periodic; the map's "event" key tells which). */
    fun sendLocation(location: Map<String, Any?>)

    /** A switch between moving and stationary; the map's "is_moving" key carries the new state. */
    fun sendMotionChange(location: Map<String, Any?>)
}
