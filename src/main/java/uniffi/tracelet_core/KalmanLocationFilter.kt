/*
 * Wraps a Rust-side Kalman location filter reached through a Long handle. Each method enters
 * callWithHandle, which counts it as in flight and clones the handle from Rust, then lowers the
 * arguments and calls the matching UniffiLib function; results are lifted into Kotlin values
 * afterwards. The native object is freed once destroy or close has dropped the owner's count and
 * every running call has finished.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Kalman filter that smooths raw fixes and estimates speed.
 */
class KalmanLocationFilter : Disposable, AutoCloseable {

    /**
     * Creates the native filter through Rust and wraps the resulting handle with the constructor
     * below.
     */
    constructor() :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_kalmanlocationfilter_new(_status)
            }
        )

    /**
     * @suppress
     * Wraps a handle returned by the Rust side and registers it for cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action holds this handle, so cleaning frees the native filter that this
        // wrapper owns.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object with no connected Rust object; any use of it fails.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        // No clean action is registered for the unconnected form, and its 0 handle makes every
        // method call throw.
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * One unit belongs to the owner and one to each running call; the native filter is freed when
     * the total reaches 0.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // If a call is still in flight, the count stays positive here, and that call's finally
            // block does the freeing once it decrements to 0.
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
     * Refuses to start once the counter is 0, or when adding one would overflow past
     * Long.MAX_VALUE. compareAndSet retries if another thread changed the count between the read
     * and the write, and the finally decrement keeps the count balanced even when block throws.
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
            UniffiLib.uniffi_tracelet_core_fn_clone_kalmanlocationfilter(handle, status)
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_kalmanlocationfilter(handle, status)
            }
        }
    }

    /**
     * Speed estimated by the filter, m/s.
     */
    fun `estimatedSpeed`(): kotlin.Double =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_estimated_speed(it, _status)
            }
        }.let {
            FfiConverterDouble.lift(it)
        }

    /**
     * True once the first fix has been processed.
     */
    fun `isInitialized`(): kotlin.Boolean =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_is_initialized(it, _status)
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * Feed a fix; returns the filtered position.
     */
    fun `process`(`latitude`: kotlin.Double, `longitude`: kotlin.Double, `accuracy`: kotlin.Double, `timestampMs`: kotlin.Long): LatLng =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_process(it, FfiConverterDouble.lower(`latitude`), FfiConverterDouble.lower(`longitude`), FfiConverterDouble.lower(`accuracy`), FfiConverterLong.lower(`timestampMs`), _status)
            }
        }.let {
            // The filtered position comes back as a LatLng, lifted after the call.
            FfiConverterTypeLatLng.lift(it)
        }

    fun `reset`() =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_kalmanlocationfilter_reset(it, _status)
            }
        }

    companion object
}
