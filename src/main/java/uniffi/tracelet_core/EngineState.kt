/*
 * Wraps the Rust engine-state object. It holds no values itself, so each getter and setter is one
 * FFI call that borrows the native object through callWithHandle and converts the value with a
 * converter. Only updateConfigFromJson uses uniffiRustCallWithError and declares
 * TraceletException; the other methods use uniffiRustCall and declare none. An instance can be
 * passed to EventDispatcher's constructor, and it is freed after destroy or close once its running
 * calls finish.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Shared engine state: config, health, route context and dynamic headers.
 */
class EngineState : Disposable, AutoCloseable {

    constructor() :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_enginestate_new(_status)
            }
        )

    /**
     * @suppress
     * Wraps a handle returned by the Rust side and registers it for cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object with no connected Rust object; any use of it fails.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds 1 for the owner plus 1 for each running call. Once destroy has brought it to 0, the
     * next call throws IllegalStateException instead of touching the freed object.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        var c: Long
        do {
            c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            // uniffiCloneHandle runs inside the try block, so if it throws, the finally block
            // still undoes this call's increment.
            return block(this.uniffiCloneHandle())
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_enginestate(handle, status)
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_enginestate(handle, status)
            }
        }
    }

    fun `getConfig`(): EngineConfig =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_get_config(it, _status)
            }
        }.let {
            FfiConverterTypeEngineConfig.lift(it)
        }

    fun `getHealth`(): HealthState =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_get_health(it, _status)
            }
        }.let {
            FfiConverterTypeHealthState.lift(it)
        }

    /**
     * The optional converter maps an absent value from Rust to null.
     */
    fun `getRouteContext`(): kotlin.String? =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_get_route_context(it, _status)
            }
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    /**
     * The whole map is lowered in a single call, so all headers are handed over together rather
     * than one by one.
     */
    fun `setDynamicHeaders`(`headers`: Map<kotlin.String, kotlin.String>) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_set_dynamic_headers(it, FfiConverterMapStringString.lower(`headers`), _status)
            }
        }

    /**
     * Passing null sends an absent value, which is distinct from an empty string.
     */
    fun `setRouteContext`(`json`: kotlin.String?) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_set_route_context(it, FfiConverterOptionalString.lower(`json`), _status)
            }
        }

    fun `setTracking`(`tracking`: kotlin.Boolean) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_set_tracking(it, FfiConverterBoolean.lower(`tracking`), _status)
            }
        }

    /**
     * Takes a typed EngineConfig and declares no error. For JSON input, updateConfigFromJson is
     * the variant whose failures throw.
     */
    fun `updateConfig`(`newConfig`: EngineConfig) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_update_config(it, FfiConverterTypeEngineConfig.lower(`newConfig`), _status)
            }
        }

    /**
     * Replace the config from JSON; bad JSON throws TraceletException.Config.
     */
    @Throws(TraceletException::class)
    fun `updateConfigFromJson`(`json`: kotlin.String) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_enginestate_update_config_from_json(it, FfiConverterString.lower(`json`), _status)
            }
        }

    companion object
}
