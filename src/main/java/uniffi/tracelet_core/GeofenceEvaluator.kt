/*
 * Wraps a Rust-side geofence evaluator held by a Long handle. Each public method runs inside
 * callWithHandle, lowers its arguments with FfiConverter objects, calls the matching UniffiLib
 * function with a cloned handle and lifts any result. callCounter holds one reference for the
 * owner plus one for each running call, and the registered clean action frees the native object
 * only after destroy has dropped the owner's reference and no call remains.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Tracks which geofences contain the device and reports crossings.
 */
class GeofenceEvaluator : Disposable, AutoCloseable {

    /**
     * Asks Rust to build a new evaluator, then passes the returned handle to the handle-wrapping
     * constructor below.
     */
    constructor() :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_geofenceevaluator_new(_status)
            }
        )

    /**
     * @suppress
     * Wraps a handle returned by the Rust side and registers it for cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action captures the same handle, so cleanable.clean() frees exactly the native
        // object that this wrapper owns.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object with no connected Rust object; any use of it fails.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Handle 0 means unconnected: uniffiCloneHandle rejects it and cleanable is null, so no
        // free is ever attempted.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference. destroy removes that reference and each
     * callWithHandle adds one while it runs, so 0 means the handle has been freed.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only the first destroy or close passes this compare-and-set, so repeated calls cannot
        // drop the count twice and free the handle twice.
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
     * The retry loop raises the count only when it is neither 0 (already freed) nor
     * Long.MAX_VALUE. Example: an idle count of 1 becomes 2 during a call; if destroy runs
     * meanwhile, the count falls to 1, and the finally below brings it to 0 and frees the native
     * object.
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
            UniffiLib.uniffi_tracelet_core_fn_clone_geofenceevaluator(handle, status)
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_geofenceevaluator(handle, status)
            }
        }
    }

    /**
     * Forget all inside/outside state.
     */
    fun `clear`() =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_clear(it, _status)
            }
        }

    /**
     * Drop the indexed geofences.
     */
    fun `clearIndex`() =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_clear_index(it, _status)
            }
        }

    /**
     * Transitions caused by moving to this position.
     */
    fun `evaluateProximity`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `geofences`: List<CoreGeofence>): List<GeofenceTransition> =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_evaluate_proximity(it, FfiConverterDouble.lower(`latitude`), FfiConverterDouble.lower(`longitude`), FfiConverterSequenceTypeCoreGeofence.lower(`geofences`), _status)
            }
        }.let {
            // Lifting runs after callWithHandle has returned and released its count.
            FfiConverterSequenceTypeGeofenceTransition.lift(it)
        }

    fun `indexGeofences`(`geofences`: List<CoreGeofence>) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_index_geofences(it, FfiConverterSequenceTypeCoreGeofence.lower(`geofences`), _status)
            }
        }

    fun `removeGeofence`(`identifier`: kotlin.String) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_geofenceevaluator_remove_geofence(it, FfiConverterString.lower(`identifier`), _status)
            }
        }

    companion object
}
