/*
 * Wraps a Rust dispatcher built from a DatabaseManager and an EngineState. Each onLocationUpdate
 * call borrows the native dispatcher, lowers the fix through the converters, and returns the
 * Boolean the Rust side reports. The lifecycle works as in the other wrappers: the call counter
 * keeps the dispatcher alive during a call, and destroy or close frees it once in-flight calls
 * have ended.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Persists location updates through the database using the engine state.
 */
class EventDispatcher : Disposable, AutoCloseable {

    /**
     * Both objects are lowered through their type converters during construction. This constructor
     * uses uniffiRustCall with no error type, so it declares no TraceletException.
     */
    constructor(`db`: DatabaseManager, `state`: EngineState) :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_eventdispatcher_new(FfiConverterTypeDatabaseManager.lower(`db`), FfiConverterTypeEngineState.lower(`state`), _status)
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
     * Drops to 0 only after destroy and after every running onLocationUpdate has returned. Any
     * call after that throws IllegalStateException.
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

    /**
     * The function is inline, so the FFI call runs in the caller's frame while the counter is
     * held, and the result is returned after the finally block releases it.
     */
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
            UniffiLib.uniffi_tracelet_core_fn_clone_eventdispatcher(handle, status)
        }
    }

    /**
     * Runs the free call at most once per registration, and does nothing for the 0 handle of a
     * NoHandle object.
     */
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_eventdispatcher(handle, status)
            }
        }
    }

    /**
     * Store one fix; returns true if it was persisted.
     */
    @Throws(TraceletException::class)
    fun `onLocationUpdate`(`uuid`: kotlin.String?, `lat`: kotlin.Double, `lng`: kotlin.Double, `accuracy`: kotlin.Double, `speed`: kotlin.Double, `heading`: kotlin.Double, `altitude`: kotlin.Double, `isMock`: kotlin.Boolean, `isMoving`: kotlin.Boolean, `timestamp`: kotlin.String?): kotlin.Boolean =
        callWithHandle {
            // uuid and timestamp are nullable and go through optional converters. This is the only
            // method here that declares TraceletException, so failures arrive as that exception,
            // while a false result is a normal return value.
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_eventdispatcher_on_location_update(it, FfiConverterOptionalString.lower(`uuid`), FfiConverterDouble.lower(`lat`), FfiConverterDouble.lower(`lng`), FfiConverterDouble.lower(`accuracy`), FfiConverterDouble.lower(`speed`), FfiConverterDouble.lower(`heading`), FfiConverterDouble.lower(`altitude`), FfiConverterBoolean.lower(`isMock`), FfiConverterBoolean.lower(`isMoving`), FfiConverterOptionalString.lower(`timestamp`), _status)
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    companion object
}
