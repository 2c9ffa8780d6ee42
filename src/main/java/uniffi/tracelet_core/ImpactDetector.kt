package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Impact detector backed by the Rust core.
 */
open class ImpactDetector: Disposable, AutoCloseable, ImpactDetectorInterface {

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner frees the handle if this object becomes unreachable without destroy() being
        // called. The action holds only the Long, so it does not keep this object alive.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A handle of 0 marks a fake object. The clean action skips freeing it, and
        // uniffiCloneHandle() throws, so every method call on it fails.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * A null config is lowered as an absent optional. Any error from the Rust constructor is
     * raised here, before a handle is stored or a cleaner is registered.
     */
    constructor(`config`: ImpactConfig?) :
        this(UniffiWithHandle, 
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_constructor_impactdetector_new(FfiConverterOptionalTypeImpactConfig.lower(`config`),status)
}
    )

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference. destroy() removes it, and each in-flight call
     * holds one more. The handle is freed only when the count reaches 0.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still in flight, the count stays above 0. The last callWithHandle
                // to finish then performs this clean instead.
                cleanable?.clean()
            }
        }
    }

    /**
     * destroy() is already single-shot through compareAndSet. Repeated close() calls therefore
     * free the handle at most once.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means the handle has been, or is being, freed. Refuse before touching
            // it.
            if (c == 0L) {
                throw IllegalStateException("${this::class.java.simpleName} object has already been destroyed")
            }
            // Incrementing at Long.MAX_VALUE would wrap to a negative count that could never
            // return to 0. The handle would then never be freed.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.java.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Each call gets a fresh handle from uniffiCloneHandle(), so this.handle itself is
            // never passed to a method.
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
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_impactdetector(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_clone_impactdetector(handle, status)
}
    }

    /**
     * Cancels a pending trigger by id.
     */override fun `cancel`(`id`: kotlin.Long): kotlin.Boolean = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_cancel(it,
        FfiConverterLong.lower(`id`),status)
}
}
        .let {
    FfiConverterBoolean.lift(it)
}
    

    
    /**
     * Returns the events whose confirmation deadline has been reached.
     */override fun `checkConfirmations`(`nowMs`: kotlin.Long): List<ImpactEvent> = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_check_confirmations(it,
        FfiConverterLong.lower(`nowMs`),status)
}
}
        .let {
    FfiConverterSequenceTypeImpactEvent.lift(it)
}
    

    
    /**
     * Confirms a pending trigger by id, returning its event if one is emitted.
     */override fun `confirm`(`id`: kotlin.Long, `nowMs`: kotlin.Long): ImpactEvent? = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_confirm(it,
        FfiConverterLong.lower(`id`),
        FfiConverterLong.lower(`nowMs`),status)
}
}
        .let {
    FfiConverterOptionalTypeImpactEvent.lift(it)
}
    

    
    /**
     * Barometric corroborator.
     */override fun `corroborateBarometric`(`pressureDeltaHpa`: kotlin.Double, `nowMs`: kotlin.Long): kotlin.Boolean = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_corroborate_barometric(it,
        FfiConverterDouble.lower(`pressureDeltaHpa`),
        FfiConverterLong.lower(`nowMs`),status)
}
}
        .let {
    FfiConverterBoolean.lift(it)
}
    

    
    /**
     * Velocity-change (Δv) corroborator.
     */override fun `corroborateDv`(`speedAfterMps`: kotlin.Double, `nowMs`: kotlin.Long): kotlin.Boolean = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_corroborate_dv(it,
        FfiConverterDouble.lower(`speedAfterMps`),
        FfiConverterLong.lower(`nowMs`),status)
}
}
        .let {
    FfiConverterBoolean.lift(it)
}
    

    
    /**
     * Ingests one impact window (raw feature snapshot).
     */override fun `onImpactWindow`(`peakG`: kotlin.Double, `speedBeforeMps`: kotlin.Double, `gyroPeakDps`: kotlin.Double, `wasInFreeFall`: kotlin.Boolean, `postImpactStill`: kotlin.Boolean, `isOnFoot`: kotlin.Boolean, `latitude`: kotlin.Double, `longitude`: kotlin.Double, `nowMs`: kotlin.Long, `crashProba`: kotlin.Double, `crashProbaThreshold`: kotlin.Double): ImpactEvent? = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_on_impact_window(it,
        FfiConverterDouble.lower(`peakG`),
        FfiConverterDouble.lower(`speedBeforeMps`),
        FfiConverterDouble.lower(`gyroPeakDps`),
        FfiConverterBoolean.lower(`wasInFreeFall`),
        FfiConverterBoolean.lower(`postImpactStill`),
        FfiConverterBoolean.lower(`isOnFoot`),
        FfiConverterDouble.lower(`latitude`),
        FfiConverterDouble.lower(`longitude`),
        FfiConverterLong.lower(`nowMs`),
        FfiConverterDouble.lower(`crashProba`),
        FfiConverterDouble.lower(`crashProbaThreshold`),status)
}
}
        .let {
    FfiConverterOptionalTypeImpactEvent.lift(it)
}
    

    
    /**
     * Live pending-entry count.
     */override fun `pendingCount`(): kotlin.UInt = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_pending_count(it,status)
}
}
        .let {
    FfiConverterUInt.lift(it)
}
    

    
    /**
     * Clears the detector's state.
     */override fun `reset`() {
            callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_impactdetector_reset(it,status)
}
}
        
    }

    companion object
}
