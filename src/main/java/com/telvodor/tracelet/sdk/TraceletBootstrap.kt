package com.telvodor.tracelet.sdk

import android.content.Context

/**
 * Bootstrap holder for cross-module wiring.
 */
object TraceletBootstrap {

    /**
     * Factory that creates a [TraceletEventSender] for the given context.
     */
    @Volatile
    var eventSenderFactory: ((Context) -> TraceletEventSender)? = null

    /**
     * Factory that creates a [HeadlessDispatcher] for the given context.
     */
    @Volatile
    var headlessDispatcherFactory: ((Context) -> HeadlessDispatcher)? = null
}
