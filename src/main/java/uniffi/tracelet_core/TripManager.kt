package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("RedundantVisibilityModifier")
public open class TripManager: Disposable, AutoCloseable, TripManagerInterface
{

    // Zero only for objects built with NoHandle; the free action and uniffiCloneHandle both test
    // for that value.
    protected val handle: Long
    // Null for NoHandle objects, so the clean calls in destroy and callWithHandle do nothing.
    protected val cleanable: UniffiCleaner.Cleanable?
    
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, and each call in progress adds one. The Rust
    // object is freed when the count reaches 0.
    private val callCounter: AtomicLong = AtomicLong(1)

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action is given only the handle, so the registered task does not refer back to
        // this object.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     *
     * The object holds no handle: calling its methods fails with an
     * [InternalException], and nothing is freed when it is destroyed.
     *
     * The only valid use of this constructor is for passing sub-classes to UniFFI
     * Kotlin code that require a subclass of this type, but semantically will never
     * call any of the methods that a generated subclass would have implemented.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    // Asks Rust for a new object and takes ownership of the handle it returns.
    constructor() :
        this(UniffiWithHandle,
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_constructor_tripmanager_new(
        _status)
}
    )

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still running, the count stays above 0 here, and that call frees
                // the object when it finishes.
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Closing again does nothing, because destroy's compareAndSet lets only the first call
        // through.
        this.destroy()
    }

    // Example: the count starts at 1, and two overlapping calls raise it to 3. Destroy lowers it
    // to 2. When both calls finish it reaches 0, and the object is freed exactly once.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a loop, in case the counter was decremented to zero between
        // our initial check and the increment() call.
        do {
            val c: Long = this.callCounter.get()
            // Zero means the last reference has already been released, so the object must not be
            // revived.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            // Now we try to increment it.
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // At this point the call counter has been successfully incremented,
        // so we know that even if the Kotlin object is destroyed while
        // we're using its handle, Rust will see that as the call "holding"
        // a reference to the underlying Rust struct and keep it alive.
        try {
            // The block gets a cloned handle. A NoHandle object throws InternalException here,
            // before the block runs.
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
                return;
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_tripmanager(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_tripmanager(handle, status)
        }
    }

    
    override fun `isTripActive`() : Boolean {
            return callWithHandle {
    FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_tripmanager_is_trip_active(
        it, _status)
}
    )
    }
    }
    
    override fun `onLocationReceived`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `timestampMs`: kotlin.Long)
        =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_tripmanager_on_location_received(
        it,
        FfiConverterDouble.lower(`latitude`),FfiConverterDouble.lower(`longitude`),FfiConverterLong.lower(`timestampMs`),
        _status)
}
        }
    
    // Null coordinates are sent as absent values. The result is null whenever Rust returns no
    // TripData.
    override fun `onMotionStateChanged`(`isMoving`: kotlin.Boolean, `latitude`: kotlin.Double?, `longitude`: kotlin.Double?, `timestampMs`: kotlin.Long, `nowMs`: kotlin.Long) : TripData? {
            return callWithHandle {
    FfiConverterOptionalTypeTripData.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_tripmanager_on_motion_state_changed(
        it,
        FfiConverterBoolean.lower(`isMoving`),FfiConverterOptionalDouble.lower(`latitude`),FfiConverterOptionalDouble.lower(`longitude`),FfiConverterLong.lower(`timestampMs`),FfiConverterLong.lower(`nowMs`),
        _status)
}
    )
    }
    }
    
    override fun `reset`()
        =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_method_tripmanager_reset(
        it, _status)
}
        }
    

    companion object
    
}
