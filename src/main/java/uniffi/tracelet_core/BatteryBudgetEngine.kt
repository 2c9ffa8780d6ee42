/*
 * Wraps a Rust-side battery budget engine. The constructor creates the native object, and each
 * method borrows it through callWithHandle, which counts running calls, takes a cloned handle,
 * makes one FFI call and then lifts the raw result into a Kotlin type. The native engine is freed
 * once: after destroy or close, when the last running call has finished, or through the cleanup
 * action registered at construction. Feed readings to processSample, read the current settings
 * through the three getters, and call reset to restart; any call after destroy throws
 * IllegalStateException.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Adjusts sampling to keep battery drain within a per-hour budget.
 */
class BatteryBudgetEngine : Disposable, AutoCloseable {

    /**
     * The nullable initialPeriodicInterval goes through the optional converter, so null reaches
     * Rust as an absent value. This constructor uses uniffiRustCall with no error type, so it
     * declares no TraceletException.
     */
    constructor(`targetBudgetPerHour`: kotlin.Double, `initialDistanceFilter`: kotlin.Double, `initialAccuracyIndex`: kotlin.Int, `initialPeriodicInterval`: kotlin.Int?) :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_batterybudgetengine_new(FfiConverterDouble.lower(`targetBudgetPerHour`), FfiConverterDouble.lower(`initialDistanceFilter`), FfiConverterInt.lower(`initialAccuracyIndex`), FfiConverterOptionalInt.lower(`initialPeriodicInterval`), _status)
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
     * Starts at 1 for the owner's own reference. Each callWithHandle adds 1 while it runs, and
     * destroy removes the owner's 1, so the count reaches 0 only once the object is both destroyed
     * and idle.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // The compare-and-set lets only the first destroy or close drop the owner's reference.
        // Later calls do nothing, so the counter is never decremented twice for the same owner.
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
     * Example: the counter is 1, a call starts and raises it to 2, another thread calls destroy
     * and it drops to 1, then the call ends and it reaches 0. The engine is freed only at that
     * point, and any later call reads 0 and throws.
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
            // The block receives a handle from the clone function rather than the stored one. The
            // finally block runs even when the block throws, so this call's increment is always
            // released.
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
            UniffiLib.uniffi_tracelet_core_fn_clone_batterybudgetengine(handle, status)
        }
    }

    /**
     * Holds only the handle and not the wrapper, so the registered cleanup action keeps no
     * reference to the object it cleans up. A 0 handle from the NoHandle constructor is skipped.
     */
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_batterybudgetengine(handle, status)
            }
        }
    }

    fun `accuracyIndex`(): kotlin.Int =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_accuracy_index(it, _status)
            }
        }.let {
            FfiConverterInt.lift(it)
        }

    fun `distanceFilter`(): kotlin.Double =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_distance_filter(it, _status)
            }
        }.let {
            FfiConverterDouble.lift(it)
        }

    fun `periodicInterval`(): kotlin.Int? =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_periodic_interval(it, _status)
            }
        }.let {
            FfiConverterOptionalInt.lift(it)
        }

    /**
     * Record a battery level; returns an adjustment when the settings change.
     */
    fun `processSample`(`batteryLevel`: kotlin.Double, `nowMs`: kotlin.Long): BudgetAdjustmentEvent? =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_process_sample(it, FfiConverterDouble.lower(`batteryLevel`), FfiConverterLong.lower(`nowMs`), _status)
            }
        }.let {
            // The optional converter turns an absent value into null, so a null result means no
            // adjustment event was produced for this sample.
            FfiConverterOptionalTypeBudgetAdjustmentEvent.lift(it)
        }

    fun `reset`() =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_batterybudgetengine_reset(it, _status)
            }
        }

    companion object
}
