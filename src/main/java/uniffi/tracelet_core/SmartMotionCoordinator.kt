/*
 * Gives Kotlin access to a Rust-side motion coordinator, and the constructor passes the initial
 * stationary-geofence flag to the native constructor. Callers then report speed and accelerometer
 * moving states and receive a CoordinatorAction, query either moving flag, and push the current
 * TrackingMode or a new geofence flag. The class keeps no motion state of its own: only the
 * handle, a destroyed flag and a call counter live here, so whatever the calls share sits behind
 * the handle. The native object is freed by whichever comes last, destroy or the end of an
 * in-flight call.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Combines speed and accelerometer motion into tracking-mode actions.
 */
class SmartMotionCoordinator : Disposable, AutoCloseable {

    constructor(`useGeofencesWhenStationary`: kotlin.Boolean) :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_smartmotioncoordinator_new(FfiConverterBoolean.lower(`useGeofencesWhenStationary`), _status)
            }
        )

    /**
     * @suppress
     * Wraps a handle returned by the Rust side and registers it for cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registering with only the handle keeps the cleaner from holding this object alive, so
        // the free still happens on collection when destroy is never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object with no connected Rust object; any use of it fails.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // With handle 0 and no cleanable, destroy frees nothing and every method fails in
        // uniffiCloneHandle.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * One count belongs to the owner until destroy, and each callWithHandle adds one for as long
     * as it runs.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // A destroy during a running call leaves the count above zero, so that call's own
            // finally performs the free.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        var c: Long
        // Retries on contention so two threads never both bump from the same value, and never
        // raises a count that is already 0.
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
            UniffiLib.uniffi_tracelet_core_fn_clone_smartmotioncoordinator(handle, status)
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Skips the native free for a zero handle.
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_smartmotioncoordinator(handle, status)
            }
        }
    }

    /**
     * Sends the geofence preference as a lowered Boolean and lifts the native result into a
     * CoordinatorAction for the caller.
     */
    fun `evaluateConfigurationChange`(`useGeofences`: kotlin.Boolean): CoordinatorAction =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_smartmotioncoordinator_evaluate_configuration_change(it, FfiConverterBoolean.lower(`useGeofences`), _status)
            }
        }.let {
            FfiConverterTypeCoordinatorAction.lift(it)
        }

    /**
     * Both flag queries pass only the cloned handle and lift the native result with
     * FfiConverterBoolean.
     */
    fun `isAccelMoving`(): kotlin.Boolean =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_accel_moving(it, _status)
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    fun `isSpeedMoving`(): kotlin.Boolean =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_speed_moving(it, _status)
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * Reports an accelerometer moving or stationary change, and the caller receives the lifted
     * CoordinatorAction.
     */
    fun `onAccelStateChange`(`isMoving`: kotlin.Boolean): CoordinatorAction =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_accel_state_change(it, FfiConverterBoolean.lower(`isMoving`), _status)
            }
        }.let {
            FfiConverterTypeCoordinatorAction.lift(it)
        }

    /**
     * Speed counterpart of onAccelStateChange, with the same lowering of the flag and lifting of
     * the action.
     */
    fun `onSpeedStateChange`(`isMoving`: kotlin.Boolean): CoordinatorAction =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_speed_state_change(it, FfiConverterBoolean.lower(`isMoving`), _status)
            }
        }.let {
            FfiConverterTypeCoordinatorAction.lift(it)
        }

    /**
     * Lowers the mode with FfiConverterTypeTrackingMode, and nothing is lifted from the native
     * result.
     */
    fun `setCurrentMode`(`mode`: TrackingMode) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_current_mode(it, FfiConverterTypeTrackingMode.lower(`mode`), _status)
            }
        }

    /**
     * Unlike evaluateConfigurationChange, which takes the same kind of Boolean, this returns no
     * CoordinatorAction.
     */
    fun `setUseGeofencesWhenStationary`(`useGeofences`: kotlin.Boolean) =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_use_geofences_when_stationary(it, FfiConverterBoolean.lower(`useGeofences`), _status)
            }
        }

    companion object
}
