package com.telvodor.tracelet.sdk

/**
 * Interface for dispatching headless events to the headless callback.
 *
 * Created through the factory registered in [TraceletBootstrap].
 */
interface HeadlessDispatcher {

    /** Returns `true` if a headless callback has been registered. */
    val isRegistered: Boolean

    /**
     * Dispatch an event to the headless callback.
     *
     * @param eventName The event name (e.g. "location", "motionchange")
     * @param data The event data map
     */
    fun dispatchEvent(eventName: String, data: Map<String, Any?>)
}
