/*
 * Wraps the core's Rust database object. The constructor opens the native store, and each method
 * borrows it through callWithHandle, lowers its arguments with the FFI converters, calls the
 * matching Rust function under uniffiRustCallWithError, and lifts the result into a Kotlin list,
 * record or scalar. The wrapper holds no rows of its own, so each insert, read or clear is a
 * single FFI call, and any ordering between calls is up to the caller. The call counter keeps the
 * native store alive while a call runs, frees it after destroy or close once calls have drained,
 * and makes later calls throw IllegalStateException.
 */
package uniffi.tracelet_core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The core's SQLite store; every call reports failures as TraceletException.Database.
 */
class DatabaseManager : Disposable, AutoCloseable, DatabaseManagerInterface {

    /**
     * Open (or create) the database at dbPath.
     */
    @Throws(TraceletException::class)
    constructor(`dbPath`: kotlin.String) :
        this(UniffiWithHandle,
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_constructor_databasemanager_new(FfiConverterString.lower(`dbPath`), _status)
            }
        )

    /**
     * @suppress
     * Wraps a handle returned by the Rust side and registers it for cleanup.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // A cleanup action is registered only on this path, so only objects built from a real
        // handle get one. A failed open throws inside the primary constructor before this line
        // runs, so nothing is left to clean.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Creates an object with no connected Rust object; any use of it fails.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Handle 0 marks an unconnected object: uniffiCloneHandle rejects it with
        // InternalException. The null cleanable means destroy only updates the flag and the
        // counter.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * The value 0 means freed. Long.MAX_VALUE is the ceiling checked in callWithHandle, so
     * concurrent calls can never wrap the count around to a negative number.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Only close is synchronized. destroy relies on its atomic flag, so even concurrent direct
     * calls to destroy release the owner's reference just once.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        var c: Long
        // The loop retries whenever another thread changed the counter between get and
        // compareAndSet, so increments from concurrent calls are never lost.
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
            // Whichever comes last, the final running call or destroy, brings the count to 0 and
            // runs the cleanup. A destroy issued mid-call is therefore deferred rather than
            // freeing the store under a running query.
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
        // Each method call asks Rust for a fresh handle through the clone function and passes that
        // handle into the method, leaving the stored handle untouched.
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_tracelet_core_fn_clone_databasemanager(handle, status)
        }
    }

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_tracelet_core_fn_free_databasemanager(handle, status)
            }
        }
    }

    @Throws(TraceletException::class)
    override fun `clearAuditTrail`() =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_audit_trail(it, _status)
            }
        }

    @Throws(TraceletException::class)
    override fun `clearGeofences`() =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_geofences(it, _status)
            }
        }

    /**
     * maxId is lowered as a Long with no range check on this side, so zero or negative values are
     * passed on unchanged.
     */
    @Throws(TraceletException::class)
    override fun `clearLocationsUpTo`(`maxId`: kotlin.Long) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_locations_up_to(it, FfiConverterLong.lower(`maxId`), _status)
            }
        }

    @Throws(TraceletException::class)
    override fun `clearLogs`() =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_logs(it, _status)
            }
        }

    @Throws(TraceletException::class)
    override fun `clearPrivacyZones`() =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_privacy_zones(it, _status)
            }
        }

    @Throws(TraceletException::class)
    override fun `clearTelematicsEvents`() =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_clear_telematics_events(it, _status)
            }
        }

    /**
     * The result goes through the optional converter, so an absent value from Rust becomes null.
     * Callers must handle null separately from an empty array.
     */
    @Throws(TraceletException::class)
    override fun `decryptPayload`(`payload`: kotlin.ByteArray): kotlin.ByteArray? =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_decrypt_payload(it, FfiConverterByteArray.lower(`payload`), _status)
            }
        }.let {
            FfiConverterOptionalByteArray.lift(it)
        }

    @Throws(TraceletException::class)
    override fun `deleteGeofence`(`identifier`: kotlin.String) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_delete_geofence(it, FfiConverterString.lower(`identifier`), _status)
            }
        }

    @Throws(TraceletException::class)
    override fun `deletePrivacyZone`(`identifier`: kotlin.String) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_delete_privacy_zone(it, FfiConverterString.lower(`identifier`), _status)
            }
        }

    @Throws(TraceletException::class)
    override fun `destroyLocation`(`id`: kotlin.Long) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_destroy_location(it, FfiConverterLong.lower(`id`), _status)
            }
        }

    @Throws(TraceletException::class)
    override fun `destroyLocations`() =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_destroy_locations(it, _status)
            }
        }

    /**
     * Has the same nullable result as decryptPayload. The plaintext array is lowered as given,
     * with no size check in this wrapper.
     */
    @Throws(TraceletException::class)
    override fun `encryptPayload`(`plaintext`: kotlin.ByteArray): kotlin.ByteArray? =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_encrypt_payload(it, FfiConverterByteArray.lower(`plaintext`), _status)
            }
        }.let {
            FfiConverterOptionalByteArray.lift(it)
        }

    /**
     * The whole sequence is lifted in one step after the call has released its handle, so the
     * caller gets a complete Kotlin list rather than a cursor.
     */
    @Throws(TraceletException::class)
    override fun `getAuditTrail`(): List<DbAuditRecord> =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_audit_trail(it, _status)
            }
        }.let {
            FfiConverterSequenceTypeDbAuditRecord.lift(it)
        }

    @Throws(TraceletException::class)
    override fun `getGeofences`(): List<CoreGeofence> =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_geofences(it, _status)
            }
        }.let {
            FfiConverterSequenceTypeCoreGeofence.lift(it)
        }

    /**
     * An absent value from Rust lifts to null through the optional converter, so callers must
     * check for null before reading the record.
     */
    @Throws(TraceletException::class)
    override fun `getLocationForAudit`(`uuid`: kotlin.String): DbLocationRecord? =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_location_for_audit(it, FfiConverterString.lower(`uuid`), _status)
            }
        }.let {
            FfiConverterOptionalTypeDbLocationRecord.lift(it)
        }

    /**
     * query may be null. In that case the optional converter sends an absent value, and the
     * selection is left to the Rust side.
     */
    @Throws(TraceletException::class)
    override fun `getLocationsBatch`(`query`: LocationQuery?): List<DbLocationRecord> =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_locations_batch(it, FfiConverterOptionalTypeLocationQuery.lower(`query`), _status)
            }
        }.let {
            FfiConverterSequenceTypeDbLocationRecord.lift(it)
        }

    @Throws(TraceletException::class)
    override fun `getLocationsCount`(): kotlin.Int =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_locations_count(it, _status)
            }
        }.let {
            FfiConverterInt.lift(it)
        }

    /**
     * limit is an Int passed through without a check, so zero or negative values reach Rust
     * unchanged.
     */
    @Throws(TraceletException::class)
    override fun `getLogs`(`limit`: kotlin.Int): List<LogEntry> =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_logs(it, FfiConverterInt.lower(`limit`), _status)
            }
        }.let {
            FfiConverterSequenceTypeLogEntry.lift(it)
        }

    @Throws(TraceletException::class)
    override fun `getPrivacyZones`(): List<CorePrivacyZone> =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_privacy_zones(it, _status)
            }
        }.let {
            FfiConverterSequenceTypeCorePrivacyZone.lift(it)
        }

    @Throws(TraceletException::class)
    override fun `getTelematicsEvents`(`limit`: kotlin.Int): List<DbTelematicsRecord> =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_get_telematics_events(it, FfiConverterInt.lower(`limit`), _status)
            }
        }.let {
            FfiConverterSequenceTypeDbTelematicsRecord.lift(it)
        }

    /**
     * All four values are passed as given. This wrapper does not check that prevHash matches the
     * previous record or that index continues the sequence.
     */
    @Throws(TraceletException::class)
    override fun `insertAuditTrail`(`uuid`: kotlin.String, `hash`: kotlin.String, `prevHash`: kotlin.String, `index`: kotlin.Int) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_audit_trail(it, FfiConverterString.lower(`uuid`), FfiConverterString.lower(`hash`), FfiConverterString.lower(`prevHash`), FfiConverterInt.lower(`index`), _status)
            }
        }

    /**
     * vertices and extras are nullable and go through optional converters, so null is sent as an
     * absent value, not as an empty list or an empty string.
     */
    @Throws(TraceletException::class)
    override fun `insertGeofence`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `vertices`: List<Coordinate>?, `extras`: kotlin.String?) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_geofence(it, FfiConverterString.lower(`identifier`), FfiConverterDouble.lower(`lat`), FfiConverterDouble.lower(`lng`), FfiConverterDouble.lower(`radius`), FfiConverterOptionalSequenceTypeCoordinate.lower(`vertices`), FfiConverterOptionalString.lower(`extras`), _status)
            }
        }

    /**
     * All fifteen values are lowered in declaration order. uuid and the five other nullable
     * strings go through optional converters, and the Long result is lifted only after
     * callWithHandle has released the handle.
     */
    @Throws(TraceletException::class)
    override fun `insertLocation`(`uuid`: kotlin.String?, `lat`: kotlin.Double, `lng`: kotlin.Double, `acc`: kotlin.Double, `speed`: kotlin.Double, `heading`: kotlin.Double, `altitude`: kotlin.Double, `isMock`: kotlin.Boolean, `isMoving`: kotlin.Boolean, `activity`: kotlin.String, `routeContext`: kotlin.String?, `timestampOverride`: kotlin.String?, `eventType`: kotlin.String?, `eventPayload`: kotlin.String?, `address`: kotlin.String?): kotlin.Long =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_location(it, FfiConverterOptionalString.lower(`uuid`), FfiConverterDouble.lower(`lat`), FfiConverterDouble.lower(`lng`), FfiConverterDouble.lower(`acc`), FfiConverterDouble.lower(`speed`), FfiConverterDouble.lower(`heading`), FfiConverterDouble.lower(`altitude`), FfiConverterBoolean.lower(`isMock`), FfiConverterBoolean.lower(`isMoving`), FfiConverterString.lower(`activity`), FfiConverterOptionalString.lower(`routeContext`), FfiConverterOptionalString.lower(`timestampOverride`), FfiConverterOptionalString.lower(`eventType`), FfiConverterOptionalString.lower(`eventPayload`), FfiConverterOptionalString.lower(`address`), _status)
            }
        }.let {
            FfiConverterLong.lift(it)
        }

    @Throws(TraceletException::class)
    override fun `insertLog`(`level`: kotlin.String, `message`: kotlin.String, `source`: kotlin.String) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_log(it, FfiConverterString.lower(`level`), FfiConverterString.lower(`message`), FfiConverterString.lower(`source`), _status)
            }
        }

    /**
     * action is a plain Int and degradedAccuracy a Double, and neither is validated in this
     * wrapper.
     */
    @Throws(TraceletException::class)
    override fun `insertPrivacyZone`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `action`: kotlin.Int, `degradedAccuracy`: kotlin.Double) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_privacy_zone(it, FfiConverterString.lower(`identifier`), FfiConverterDouble.lower(`lat`), FfiConverterDouble.lower(`lng`), FfiConverterDouble.lower(`radius`), FfiConverterInt.lower(`action`), FfiConverterDouble.lower(`degradedAccuracy`), _status)
            }
        }

    /**
     * Returns the Long produced by the Rust insert, lifted by the let block below once the handle
     * has been released.
     */
    @Throws(TraceletException::class)
    override fun `insertTelematicsEvent`(`eventType`: kotlin.String, `severity`: kotlin.Double, `lat`: kotlin.Double, `lng`: kotlin.Double): kotlin.Long =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_insert_telematics_event(it, FfiConverterString.lower(`eventType`), FfiConverterDouble.lower(`severity`), FfiConverterDouble.lower(`lat`), FfiConverterDouble.lower(`lng`), _status)
            }
        }.let {
            FfiConverterLong.lift(it)
        }

    @Throws(TraceletException::class)
    override fun `isEmpty`(): kotlin.Boolean =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_is_empty(it, _status)
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * maxId is lowered as a Long without a check here, in the same way as in clearLocationsUpTo.
     */
    @Throws(TraceletException::class)
    override fun `markTelematicsSynced`(`maxId`: kotlin.Long) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_mark_telematics_synced(it, FfiConverterLong.lower(`maxId`), _status)
            }
        }

    /**
     * The limit is passed straight through, so any rule for zero or negative values is applied
     * only on the Rust side.
     */
    @Throws(TraceletException::class)
    override fun `pruneLogs`(`limit`: kotlin.Int) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_prune_logs(it, FfiConverterInt.lower(`limit`), _status)
            }
        }

    /**
     * The key is lowered with the ordinary string converter, and no field in this class stores it.
     */
    @Throws(TraceletException::class)
    override fun `setEncryptionKey`(`key`: kotlin.String) =
        callWithHandle {
            uniffiRustCallWithError(TraceletException) { _status ->
                UniffiLib.uniffi_tracelet_core_fn_method_databasemanager_set_encryption_key(it, FfiConverterString.lower(`key`), _status)
            }
        }

    companion object
}
