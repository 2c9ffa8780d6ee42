/*
 * Wraps a Rust-side privacy zone evaluator behind a Long handle. degradeCoordinates and evaluate
 * each run through callWithHandle: they lower their doubles and zone list, call the matching
 * UniffiLib function with a handle cloned from Rust, and lift the answer into a LatLng or a
 * PrivacyEvaluationResult. A shared counter keeps the native object alive until the owner has
 * destroyed it and no call is running.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Applies privacy zones to positions.
 */
class PrivacyZoneEvaluator : Disposable, AutoCloseable {

    /**
     * Has Rust allocate a new evaluator and wraps the handle it returns.
     */
    constructor() :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_privacyzoneevaluator_new(_status)
            }
        )

    /**
     * @suppress
     * Wraps a handle returned by the Rust side and registers it for cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The registered clean action frees this exact handle when cleanable.clean() is called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object with no connected Rust object; any use of it fails.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        // A 0 handle with no cleanable: methods fail in uniffiCloneHandle and nothing is ever
        // freed.
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Counts the owner's reference plus running calls; for example, 1 when idle, 3 during two
     * concurrent calls, and 0 once destroyed and idle.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Guarded so that destroy and close together drop the owner's reference at most once.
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
     * Rejects calls on a destroyed object (count 0) and before the count would overflow. The count
     * is raised with compare-and-set so that concurrent callers and destroy cannot lose updates,
     * and it is lowered in finally even if the Rust call throws.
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
            UniffiLib.uniffi_tracelet_core_fn_clone_privacyzoneevaluator(handle, status)
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_privacyzoneevaluator(handle, status)
            }
        }
    }

    /**
     * Coarsen a position to about accuracyMeters.
     */
    fun `degradeCoordinates`(`lat`: kotlin.Double, `lng`: kotlin.Double, `accuracyMeters`: kotlin.Double): LatLng =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_privacyzoneevaluator_degrade_coordinates(it, FfiConverterDouble.lower(`lat`), FfiConverterDouble.lower(`lng`), FfiConverterDouble.lower(`accuracyMeters`), _status)
            }
        }.let {
            FfiConverterTypeLatLng.lift(it)
        }

    /**
     * The action of the zone containing the position, if any.
     */
    fun `evaluate`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `zones`: List<CorePrivacyZone>): PrivacyEvaluationResult =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_privacyzoneevaluator_evaluate(it, FfiConverterDouble.lower(`latitude`), FfiConverterDouble.lower(`longitude`), FfiConverterSequenceTypeCorePrivacyZone.lower(`zones`), _status)
            }
        }.let {
            // The result is lifted only after the counted call has ended.
            FfiConverterTypePrivacyEvaluationResult.lift(it)
        }

    companion object
}
