package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Owns one Rust-side processor through handle. callCounter starts at 1 for this owner, and each
 * running call adds 1. The handle is freed when the count reaches 0.
 */
open class LocationProcessor: Disposable, AutoCloseable, LocationProcessorInterface
{

    @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner frees the handle if the object becomes unreachable without destroy() or
        // close() being called.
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
        // Handle 0 marks a fake object. The clean action skips the free for it, and
        // uniffiCloneHandle throws.
        this.handle = 0L
        this.cleanable = null
    }

    @Suppress("VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL")
    constructor(
        distanceFilter: kotlin.Double,
        disableElasticity: kotlin.Boolean,
        elasticityMultiplier: kotlin.Double,
        enableAdaptiveMode: kotlin.Boolean,
        trackingAccuracyThreshold: kotlin.Int,
        filterPolicy: kotlin.Int,
        maxImpliedSpeed: kotlin.Int,
        odometerAccuracyThreshold: kotlin.Int,
        rejectMockLocations: kotlin.Boolean,
        mockDetectionLevel: kotlin.Int,
        enableSparseUpdates: kotlin.Boolean,
        sparseDistanceThreshold: kotlin.Double,
        sparseMaxIdleSeconds: kotlin.Int
    ) :
        this(
            UniffiWithHandle,
            
    uniffiRustCall { status ->
        UniffiLib.uniffi_tracelet_core_fn_constructor_locationprocessor_new(
            FfiConverterDouble.lower(distanceFilter),
            FfiConverterBoolean.lower(disableElasticity),
            FfiConverterDouble.lower(elasticityMultiplier),
            FfiConverterBoolean.lower(enableAdaptiveMode),
            FfiConverterInt.lower(trackingAccuracyThreshold),
            FfiConverterInt.lower(filterPolicy),
            FfiConverterInt.lower(maxImpliedSpeed),
            FfiConverterInt.lower(odometerAccuracyThreshold),
            FfiConverterBoolean.lower(rejectMockLocations),
            FfiConverterInt.lower(mockDetectionLevel),
            FfiConverterBoolean.lower(enableSparseUpdates),
            FfiConverterDouble.lower(sparseDistanceThreshold),
            FfiConverterInt.lower(sparseMaxIdleSeconds),
            status
        )
    }
        )

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This frees the handle only when no call is in flight. Otherwise the last call to
                // finish in callWithHandle frees it.
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // destroy() ignores every call after the first, so closing twice is harmless.
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the handle was already freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap the counter negative, so the call is
            // refused instead.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a clone from uniffi_tracelet_core_fn_clone_locationprocessor, not the
            // stored handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The count reaches zero here when destroy() ran during this call, so this thread
                // frees the handle.
                cleanable?.clean()
            }
        }
    }

    // Use a static nested class instead of a closure so as not to
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_locationprocessor(handle, status)
            }
        }
    }

    /**
     * @suppress
     * Clone the handle.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_locationprocessor(handle, status)
        }
    }

    override fun hasLastLocation(): kotlin.Boolean {
            // Every method goes through callWithHandle. It throws IllegalStateException after
            // destroy() and never uses a freed handle.
            return callWithHandle {
    uniffiRustCall { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_has_last_location(
        it,  status)
}
    }.let {
        FfiConverterBoolean.lift(it)
    }
    }
    


    override fun lastEffectiveSpeed(): kotlin.Double {
            return callWithHandle {
    uniffiRustCall { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_last_effective_speed(
        it,  status)
}
    }.let {
        FfiConverterDouble.lift(it)
    }
    }
    


    // A null adaptiveContext is passed on as an absent optional rather than rejected.
    override fun process(latitude: kotlin.Double, longitude: kotlin.Double, accuracy: kotlin.Double, speed: kotlin.Double, timestampMs: kotlin.Long, isMock: kotlin.Boolean, adaptiveContext: AdaptiveContext?): LocationProcessorResult {
            return callWithHandle {
    uniffiRustCall { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_process(
        it, FfiConverterDouble.lower(latitude),FfiConverterDouble.lower(longitude),FfiConverterDouble.lower(accuracy),FfiConverterDouble.lower(speed),FfiConverterLong.lower(timestampMs),FfiConverterBoolean.lower(isMock),FfiConverterOptionalTypeAdaptiveContext.lower(adaptiveContext),  status)
}
    }.let {
        FfiConverterTypeLocationProcessorResult.lift(it)
    }
    }
    


    override fun reset(): Unit {
            callWithHandle {
    uniffiRustCall { status ->
    UniffiLib.uniffi_tracelet_core_fn_method_locationprocessor_reset(
        it,  status)
}
    }
    }

    companion object
}
