package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean

class TransportModeClassifier : Disposable, AutoCloseable, TransportModeClassifierInterface {

    /**
     * Create from config.
     */
    constructor(config: ClassifierConfig?) :
        this(UniffiWithHandle, 
            uniffiRustCall { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_transportmodeclassifier_new(FfiConverterOptionalTypeClassifierConfig.lower(config), _status)
            }
        )

    /**
     * @suppress
     * Wraps a handle returned by the Rust side and registers it for cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action captures only the handle, never this wrapper.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object with no connected Rust object. Any attempt to actually
     * use an object constructed this way will fail.
     */
    constructor(noHandle: NoHandle) {
        // Zero marks a NoHandle object: uniffiCloneHandle throws on it and UniffiCleanAction skips
        // freeing.
        this.handle = 0
        this.cleanable = null
    }

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() releases; each in-flight call
     * adds one, and whichever decrement reaches 0 runs the clean action.
     */
    private val callCounter: java.util.concurrent.atomic.AtomicLong = java.util.concurrent.atomic.AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean();
            }
        }
    }

    /**
     * @suppress
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        var c: Long
        // The count is raised only from a nonzero value, so no call can begin after destroy() has
        // released the last reference.
        do {
            c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuse here rather than let c + 1 wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Rust receives a handle from uniffi_tracelet_core_fn_clone_transportmodeclassifier,
            // not the stored handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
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
            UniffiLib.uniffi_tracelet_core_fn_clone_transportmodeclassifier(handle, status)
        }
    }

    // No primary constructor declared.
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                // Call the FFI function to free the Rust object
                UniffiLib.uniffi_tracelet_core_fn_free_transportmodeclassifier(handle, status)
            }
        }
    }

    override fun classify(`window`: AccelWindow, `speedMps`: kotlin.Double, `nowMs`: kotlin.Long): ModeResult = 
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_transportmodeclassifier_classify(it, FfiConverterTypeAccelWindow.lower(`window`), FfiConverterDouble.lower(`speedMps`), FfiConverterLong.lower(`nowMs`), _status)
            }
        }.let {
            // The conversion to ModeResult runs after callWithHandle has already released its
            // count.
            FfiConverterTypeModeResult.lift(it)
        }

    override fun currentMode(): TransportMode = 
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_transportmodeclassifier_current_mode(it, _status)
            }
        }.let {
            FfiConverterTypeTransportMode.lift(it)
        }

    override fun reset()
        = 
    callWithHandle {
        uniffiRustCall() { _status ->
            UniffiLib.uniffi_tracelet_core_fn_method_transportmodeclassifier_reset(it, _status)
        }
    }

    companion object

}
