/*
 * Holds a Rust-side audit chain behind a Long handle. The constructor seeds it with a device id, a
 * starting chain index and an optional latest hash. generateNextHash appends one LocationRecord
 * and returns an AuditAppendResult, resetState restarts the chain, and verifyChain checks a list
 * of records paired with their locations. Each method lowers its arguments, calls the Rust
 * function on a cloned handle inside callWithHandle and lifts the result. The call counter and
 * destroy count the same way as in AdaptiveSamplingEngine, freeing the Rust object when the count
 * reaches 0.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Builds and verifies the SHA-256 hash chain over stored locations.
 */
class AuditTrailEngine : Disposable, AutoCloseable {

    /**
     * A null initialLatestHash starts from the genesis hash of deviceId.
     */
    constructor(`deviceId`: kotlin.String, `initialChainIndex`: kotlin.Int, `initialLatestHash`: kotlin.String?) :
        this(UniffiWithHandle,
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_audittrailengine_new(FfiConverterString.lower(`deviceId`), FfiConverterInt.lower(`initialChainIndex`), FfiConverterOptionalString.lower(`initialLatestHash`), _status)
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
        // A NoHandle object has handle 0 and no cleanable, so uniffiCloneHandle throws and every
        // method fails, while destroy frees nothing.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * 1 is the object's own reference, released once by destroy, and callWithHandle holds one more
     * for each call.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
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
     * Claims a count with compare-and-set in a loop. A concurrent destroy then either sees the
     * raised count and leaves freeing to this call's finally, or drops the count to 0 first, and
     * the call throws.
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
            // If destroy ran during the call, this decrement reaches 0 and frees the Rust object
            // here.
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
            UniffiLib.uniffi_tracelet_core_fn_clone_audittrailengine(handle, status)
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Handle 0 has no Rust object to free.
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_audittrailengine(handle, status)
            }
        }
    }

    /**
     * Append loc to the chain and return its hash.
     */
    fun `generateNextHash`(`loc`: LocationRecord): AuditAppendResult =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_audittrailengine_generate_next_hash(it, FfiConverterTypeLocationRecord.lower(`loc`), _status)
            }
        }.let {
            FfiConverterTypeAuditAppendResult.lift(it)
        }

    /**
     * Restart the chain from the genesis hash.
     */
    fun `resetState`() =
        callWithHandle {
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_audittrailengine_reset_state(it, _status)
            }
        }

    /**
     * Recompute and check each record's hash in order.
     */
    fun `verifyChain`(`records`: List<AuditRecordWithLocation>): AuditVerificationResult =
        callWithHandle {
            // The records are lowered as one sequence, so the whole list crosses to the Rust side
            // in a single call.
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_audittrailengine_verify_chain(it, FfiConverterSequenceTypeAuditRecordWithLocation.lower(`records`), _status)
            }
        }.let {
            FfiConverterTypeAuditVerificationResult.lift(it)
        }

    companion object
}
