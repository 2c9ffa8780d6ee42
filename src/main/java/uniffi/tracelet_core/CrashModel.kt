package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A tree-based crash detector, loaded either from an encrypted blob or from JSON.
 */
public open class CrashModel : Disposable, AutoCloseable, CrashModelInterface
    {

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // The object owns this handle; the registered cleaner frees it when the object becomes
        // unreachable, if destroy() has not already done so.
        this.handle = handle
        // UniffiCleanAction receives only the handle value, so registering it does not keep this
        // object reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // A handle of 0 marks an object with no native side; both the clean action and
        // uniffiCloneHandle check for it.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, which destroy() drops. Each running call adds
    // one. The handle is freed only when the count reaches zero.
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still running, the count stays above zero, and that call's finally
                // block frees the handle instead.
                cleanable?.clean()
            }
        }
    }

    // destroy() already ignores repeat calls through compareAndSet, so this lock only serializes
    // concurrent close() calls.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the last reference is gone and the handle may already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap negative and break the zero test.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone of the handle, never the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_crashmodel(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A NoHandle object has no native object to clone.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_crashmodel(handle, status)
        }
    }

    override fun `featureNames`(): List<String> {
            return FfiConverterSequenceString.lift(callWithHandle {
    uniffiRustCall { _status -> 
    UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_feature_names(
        it,
        _status)
}
    })
    }

    /**
     * Returns true if the predicted probability ≥ `threshold`.
     */
    override fun `isCrash`(`features`: List<Double>, `threshold`: Double): Boolean {
            return FfiConverterBoolean.lift(callWithHandle {
    uniffiRustCall { _status -> 
    UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_is_crash(
        it,
        FfiConverterSequenceDouble.lower(`features`),FfiConverterDouble.lower(`threshold`),
        _status)
}
    })
    }

    override fun `predictProba`(`features`: List<Double>): Double {
            return FfiConverterDouble.lift(callWithHandle {
    uniffiRustCall { _status -> 
    UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_predict_proba(
        it,
        FfiConverterSequenceDouble.lower(`features`),
        _status)
}
    })
    }

    override fun `treeCount`(): kotlin.UInt {
            return FfiConverterUInt.lift(callWithHandle {
    uniffiRustCall { _status -> 
    UniffiLib.uniffi_tracelet_core_fn_method_crashmodel_tree_count(
        it,
        _status)
}
    })
    }

    // Both loaders report a rejected blob, key or JSON by throwing TraceletException, never by
    // returning null.
    companion object {
    /**
     * Load an encrypted model blob with the given key.
     */
        @Throws(TraceletException::class)
    fun `fromEncrypted`(`blob`: kotlin.ByteArray, `key`: kotlin.ByteArray): CrashModel {
            return FfiConverterTypeCrashModel.lift(uniffiRustCallWithError(TraceletException) { _status ->
    UniffiLib.uniffi_tracelet_core_fn_constructor_crashmodel_from_encrypted(
        FfiConverterByteArray.lower(`blob`),FfiConverterByteArray.lower(`key`),
        _status)
})
    }

    /**
     * Load a JSON-serialized CrashModel.
     */
        @Throws(TraceletException::class)
    fun `fromJson`(`json`: kotlin.String): CrashModel {
            return FfiConverterTypeCrashModel.lift(uniffiRustCallWithError(TraceletException) { _status ->
    UniffiLib.uniffi_tracelet_core_fn_constructor_crashmodel_from_json(
        FfiConverterString.lower(`json`),
        _status)
})
    }

    }
}
