package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class TelematicsEngine: Disposable, AutoCloseable, TelematicsEngineInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor instantiates a fake object. Any attempt to actually use an
     * object constructed this way will fail as there is no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    // A null config is passed down as an absent optional rather than being replaced on this side.
    constructor(`config`: TelematicsConfig?) :
        this(UniffiWithHandle, 
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_constructor_telematicsengine_new(
        FfiConverterOptionalTypeTelematicsConfig.lower(`config`),
        _status)
}
    )

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, which destroy() drops. Each call adds one while
    // it runs. The handle is freed only once destroy() has run and no call is in flight: 1 -> 2
    // during a call, 1 after it, 0 on destroy.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still running, the counter stays above zero here, and that call's
                // finally block frees the handle instead.
                this.cleanable?.clean()
            }
        }
    }

    // destroy() already ignores repeat calls, so close() is safe to call any number of times.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping negative.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a cloned handle, never the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Only the NoHandle constructor sets handle to 0.
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_telematicsengine(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        // Every method reaches this through callWithHandle, so any call on a NoHandle object fails
        // here.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_telematicsengine(handle, status)
        }
    }

    override fun `currentScore`(): kotlin.Double {
            return FfiConverterDouble.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_telematicsengine_current_score(
        it, _status)
}
        }
    )
    }
    
    override fun `processFix`(`speed`: kotlin.Double, `heading`: kotlin.Double, `latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long): List<DrivingEvent> {
            return FfiConverterSequenceTypeDrivingEvent.lift(
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_telematicsengine_process_fix(
        it,
        FfiConverterDouble.lower(`speed`),
        FfiConverterDouble.lower(`heading`),
        FfiConverterDouble.lower(`latitude`),
        FfiConverterDouble.lower(`longitude`),
        FfiConverterLong.lower(`timestampMs`), _status)
}
        }
    )
    }
    
    override fun `reset`() {
            callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_telematicsengine_reset(
        it, _status)
}
        }
    
    }
    
    public companion object
    

}
