/*
 * Connects Kotlin callers to the tracelet_core native library. Every outgoing call goes through
 * uniffiRustCall or uniffiRustCallWithError: the wrapper creates a UniffiRustCallStatus, lets the
 * native function fill it in, and then uniffiCheckCallStatus turns an error or panic code into a
 * thrown exception. Calls in the other direction, where native code runs a Kotlin implementation,
 * go through the uniffiTraitInterfaceCall helpers. These write an error code and buffer into the
 * caller's status instead of throwing. Two check functions compare the native library's contract
 * version and per-function checksums with the values expected here, and throw RuntimeException on
 * any mismatch. The public functions at the end each lower their arguments, make one native call
 * and lift the result.
 */
package uniffi.tracelet_core

// Status codes written by the Rust side into `UniffiRustCallStatus.code`.
const val UNIFFI_CALL_SUCCESS: Byte = 0

/**
 * On an outgoing call this code makes uniffiCheckCallStatus lift the error buffer through the
 * call's error handler. On an incoming call, uniffiTraitInterfaceCallWithError writes it when the
 * thrown exception matches the declared error type.
 */
const val UNIFFI_CALL_ERROR: Byte = 1

/**
 * Both uniffiTraitInterfaceCall helpers write this code, together with a stack-trace string, when
 * a Kotlin implementation throws an exception that is not a declared error.
 */
const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

// Handle maps hand out odd handles, starting at 1 and stepping by 2.
private const val UNIFFI_HANDLEMAP_INITIAL = 1L
private const val UNIFFI_HANDLEMAP_DELTA = 2L

// Runs an FFI call with a fresh status and turns a failed status into an exception.
internal inline fun <U, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    // A new status is made for every call, so the check below only sees what this one native call
    // wrote, never a code or buffer left over from an earlier call.
    val status = UniffiRustCallStatus()
    // The callback must pass this same status object to the native function as its last argument;
    // otherwise the check below inspects a status nobody wrote.
    val return_value = callback(status)
    // The check runs only after the native call has returned. If it throws, return_value is
    // dropped and never reaches the caller, so a failed call yields an exception, not a partial
    // value.
    uniffiCheckCallStatus(errorHandler, status)
    return return_value
}

/**
 * Tests the status codes in a fixed order: success returns normally, a declared error is lifted by
 * the handler and thrown, and a panic throws InternalException. Any other code also throws
 * InternalException, so a call never silently succeeds with an unknown status.
 */
internal fun <E : Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // The handler turns the serialized error buffer into an exception of type E, and that
        // exception is thrown from here. The caller of the public wrapper therefore sees the
        // declared error type directly.
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // A panic may carry a message in the error buffer.
        if (status.error_buf.len > 0L) {
            // The panic message is read from the error buffer as a string, so the exception text
            // comes from the native side.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            // An empty buffer (length 0) carries no message to decode, so a fixed text is used
            // instead.
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: $status.code")
    }
}

// Calls that declare no error type use the null error handler.
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U {
    // Because the function is inline, the callback body is inlined at each call site. If such a
    // call still reports a declared error, that status goes through
    // UniffiNullRustCallStatusErrorHandler's lift like any other handler.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

// Invokes a foreign implementation on behalf of Rust; any exception is reported
// as an unexpected error carrying its stack trace.
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // makeCall and writeReturn both run inside the try. An exception raised while writing the
    // return value is therefore reported through the status just like one raised by the
    // implementation itself.
    try {
        writeReturn(makeCall())
    } catch (e: kotlin.Exception) {
        // Building the stack-trace text is wrapped in its own try so that a failure while
        // formatting it cannot escape. In that case an empty message is sent instead.
        val err = try {
            e.stackTraceToString()
        } catch (_: Throwable) {
            ""
        }
        // Only kotlin.Exception is caught here, so other Throwables such as Error subclasses are
        // not turned into a status and propagate out of this function.
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        // The stack trace is lowered into a buffer that the native caller receives as the error
        // message for the unexpected-error code.
        callStatus.error_buf = FfiConverterString.lower(err)
    }
}

// Like `uniffiTraitInterfaceCall`, but exceptions of type [E] are lowered as declared errors.
internal inline fun <T, reified E : kotlin.Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue
) {
    // As in uniffiTraitInterfaceCall, exceptions thrown by either the implementation or
    // writeReturn are both caught by this one try.
    try {
        writeReturn(makeCall())
    } catch(e: kotlin.Exception) {
        // E is reified, which the inline modifier allows, so the declared error type can be tested
        // at run time with is. Exceptions of that type take the declared-error path; everything
        // else is treated as unexpected.
        if (e is E) {
            // The declared-error code tells the native side to read error_buf as a serialized
            // error value, not as a text message.
            callStatus.code = UNIFFI_CALL_ERROR
            // lowerError serializes the exception; the buffer it returns becomes the status
            // payload.
            callStatus.error_buf = lowerError(e)
        } else {
            // Non-declared exceptions are handled exactly as in uniffiTraitInterfaceCall: the
            // stack trace, or an empty message if that cannot be built, is sent with the
            // unexpected-error code.
            val err = try {
                e.stackTraceToString()
            } catch (_: Throwable) {
                ""
            }
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(err)
        }
    }
}

/**
 * Find the library name, honouring a `uniffi.component.<name>.libraryOverride`
 * system property when it is set.
 */
@Synchronized
internal fun findLibraryName(componentName: String): String {
    // For componentName "tracelet_core" the property read is
    // "uniffi.component.tracelet_core.libraryOverride". The componentName argument affects only
    // this lookup, not the default below.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    // Any non-null value is returned unchanged, including an empty string. Setting the property
    // therefore replaces the default name completely.
    if (libOverride != null) {
        return libOverride
    }
    // With no override, the name is fixed, whatever componentName was passed.
    return "tracelet_core"
}

// Checks that the scaffolding in the native library speaks the same contract as these bindings.
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // The contract version these bindings expect. It must match the native library exactly; no
    // range of versions is accepted.
    val bindings_contract_version = 30
    // The native library reports which contract its exported symbols follow.
    val scaffolding_contract_version = lib.ffi_tracelet_core_uniffi_contract_version()
    // A mismatch means the calling convention differs, so it fails at once instead of letting
    // later calls misread arguments or statuses.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// Checks each exported function against the checksum these bindings were generated for.
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Each exported function reports a 16-bit checksum that is compared with a fixed expected
    // value. Negative expectations are written as (-n).toShort() because the comparison is on a
    // signed Short. The checks run in order and stop at the first mismatch.
    if (lib.uniffi_tracelet_core_checksum_func_haversine() != 15996.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_is_point_in_polygon() != 16595.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_compute_accel_window() != 29960.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_build_canonical_string() != 7071.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_compute_genesis_hash() != (-12647).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_func_sha256() != 14625.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // From here the checks cover methods of the exported objects, grouped object by object. A
    // mismatch in any one method fails the whole check in the same way as a free function.
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_feature_names() != 11927.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_is_crash() != 128.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_predict_proba() != (-22425).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_crashmodel_tree_count() != 12953.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_cancel() != (-23093).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_check_confirmations() != 9379.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_confirm() != (-14467).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_corroborate_barometric() != 3195.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_corroborate_dv() != (-24408).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_on_impact_window() != 21586.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_pending_count() != (-2122).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_impactdetector_reset() != (-7676).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_estimated_speed() != (-1376).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_is_initialized() != (-24189).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_process() != 7091.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_kalmanlocationfilter_reset() != (-7863).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_adaptivesamplingengine_compute() != 3823.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_has_last_location() != 24404.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_last_effective_speed() != 13698.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_process() != 9433.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_locationprocessor_reset() != 105.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_scheduleparser_calculate_next_alarms() != (-27719).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_scheduleparser_is_within_schedule() != 16562.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_telematicsengine_current_score() != 11738.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_telematicsengine_process_fix() != 30835.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_telematicsengine_reset() != 5304.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_transportmodeclassifier_classify() != (-12699).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_transportmodeclassifier_current_mode() != (-258).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_transportmodeclassifier_reset() != 4812.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_is_trip_active() != (-18262).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_on_location_received() != 23895.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_on_motion_state_changed() != (-7204).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_tripmanager_reset() != 31344.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // An audit-trail method that disagrees with the native library stops the check here. The
    // database, evaluator and engine checks that follow are then never reached.
    if (lib.uniffi_tracelet_core_checksum_method_audittrailengine_generate_next_hash() != 5395.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_audittrailengine_reset_state() != (-23601).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_audittrailengine_verify_chain() != (-26995).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_audit_trail() != 16473.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_geofences() != (-21996).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_locations_up_to() != 905.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_logs() != 12719.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_privacy_zones() != (-3046).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_clear_telematics_events() != 26123.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_decrypt_payload() != 4464.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_delete_geofence() != 14855.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_delete_privacy_zone() != 13424.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_destroy_location() != (-5380).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_destroy_locations() != (-23564).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_encrypt_payload() != (-13267).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_audit_trail() != (-6352).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_geofences() != 31028.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_location_for_audit() != 22657.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_locations_batch() != (-2624).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_locations_count() != 21495.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_logs() != (-17146).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_privacy_zones() != (-3575).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_events() != (-15385).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_audit_trail() != 2860.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_geofence() != (-30088).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_location() != (-24359).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_log() != (-21645).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_privacy_zone() != (-27273).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_insert_telematics_event() != (-20167).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_is_empty() != 5940.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_mark_telematics_synced() != (-27477).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_prune_logs() != (-14175).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Like every other entry, a mismatch on this method throws the same RuntimeException message.
    // The message alone does not name which symbol disagreed.
    if (lib.uniffi_tracelet_core_checksum_method_databasemanager_set_encryption_key() != 2884.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_eventdispatcher_on_location_update() != 12158.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_clear() != 7402.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_clear_index() != (-27702).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_evaluate_proximity() != (-27249).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_index_geofences() != 2949.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_geofenceevaluator_remove_geofence() != (-19050).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_privacyzoneevaluator_degrade_coordinates() != (-26051).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_privacyzoneevaluator_evaluate() != 16097.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_accuracy_index() != (-186).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_distance_filter() != (-12041).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_periodic_interval() != (-25575).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_process_sample() != 13825.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_batterybudgetengine_reset() != (-13695).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_get_config() != (-28989).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_get_health() != (-21417).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_get_route_context() != (-6019).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_set_dynamic_headers() != 9455.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_set_route_context() != 24909.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_set_tracking() != 2515.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_update_config() != 7370.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_enginestate_update_config_from_json() != 16970.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Methods of the smart-motion coordinator are the last method checks before the constructors.
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_evaluate_configuration_change() != (-23028).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_accel_moving() != (-3597).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_speed_moving() != (-15121).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_accel_state_change() != 22813.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_speed_state_change() != (-11997).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_current_mode() != (-22431).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_use_geofences_when_stationary() != 15189.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Constructor checksums are checked last. A constructor mismatch is therefore reported only
    // after every free function and method has matched.
    if (lib.uniffi_tracelet_core_checksum_constructor_crashmodel_from_encrypted() != (-5784).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_crashmodel_from_json() != 24161.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_impactdetector_new() != (-8585).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_kalmanlocationfilter_new() != (-20580).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_adaptivesamplingengine_new() != 3978.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_locationprocessor_new() != 1269.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_scheduleparser_new() != (-29135).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_telematicsengine_new() != 15489.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_transportmodeclassifier_new() != 21163.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_tripmanager_new() != (-11644).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_audittrailengine_new() != 16361.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_databasemanager_new() != (-690).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_eventdispatcher_new() != 19.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_geofenceevaluator_new() != (-9720).toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_privacyzoneevaluator_new() != 8853.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_batterybudgetengine_new() != 27221.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_tracelet_core_checksum_constructor_enginestate_new() != 17691.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The final check. If it passes, every listed symbol agrees with the expected checksum and the
    // function returns normally.
    if (lib.uniffi_tracelet_core_checksum_constructor_smartmotioncoordinator_new() != 13932.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

// The library objects are initialized lazily, so manually calling this is optional.
fun uniffiEnsureInitialized() {
    // Naming an object forces its class to initialize on first access. IntegrityCheckingUniffiLib
    // is touched before UniffiLib, and a second call changes nothing because each object
    // initializes only once.
    IntegrityCheckingUniffiLib
    UniffiLib
}

// Runs [block] on this object and destroys it afterwards.
public inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        // The result of block is returned, and destroy runs in the finally whether block returns
        // or throws.
        block(this)
    } finally {
        try {
            // T may be nullable, so the safe call skips destroy when the receiver is null.
            this?.destroy()
        } catch (e: Throwable) {
            // Ignore thrown exceptions. We're currently throwing the exception
            // thrown from the `block`, we don't want to swallow that by
            // accidentally throwing another one.
        }
    }

// Prefers java.lang.ref.Cleaner when the runtime has it, otherwise falls back to the JNA cleaner.
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // Class.forName throws ClassNotFoundException when the runtime lacks the class. Only that
        // exception selects the fallback; any other failure propagates.
        Class.forName("java.lang.ref.Cleaner")
        // The class is present, so the JDK cleaner is used to run cleanup actions.
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        // Fallback used only when java.lang.ref.Cleaner cannot be loaded.
        UniffiJnaCleaner()
    }

/**
 * Haversine distance between two coordinates, computed in the native core.
 */
fun `haversine`(`lat1`: kotlin.Double, `lon1`: kotlin.Double, `lat2`: kotlin.Double, `lon2`: kotlin.Double) : kotlin.Double {
    // Each of the four doubles is lowered in the order lat1, lon1, lat2, lon2, followed by the
    // status. The double the native side returns is lifted unchanged. A native panic surfaces as
    // InternalException from uniffiCheckCallStatus.
    return FfiConverterDouble.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_func_haversine(
        FfiConverterDouble.lower(`lat1`),FfiConverterDouble.lower(`lon1`),FfiConverterDouble.lower(`lat2`),FfiConverterDouble.lower(`lon2`),_status)
}
    )
}
    


/**
 * The vertices list is lowered as a sequence of Coordinate values into a single buffer, together
 * with the point's lat and lng. The native boolean answer is lifted back. As with every wrapper
 * here, a native panic is thrown as InternalException.
 */
fun `isPointInPolygon`(`lat`: kotlin.Double, `lng`: kotlin.Double, `vertices`: List<Coordinate>) : kotlin.Boolean {
    return FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_func_is_point_in_polygon(
        FfiConverterDouble.lower(`lat`),FfiConverterDouble.lower(`lng`),FfiConverterSequenceTypeCoordinate.lower(`vertices`),_status)
}
    )
}
    

/**
 * Compute accelerometer window features from magnitudes + time span.
 */
fun `computeAccelWindow`(`magnitudesG`: List<kotlin.Double>, `durationMs`: kotlin.Long) : AccelWindow {
    // The magnitudes list is lowered as a sequence of doubles and durationMs as a Long. The
    // AccelWindow result is lifted from the returned value, so the features are computed entirely
    // on the native side.
    return FfiConverterTypeAccelWindow.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_func_compute_accel_window(
        FfiConverterSequenceDouble.lower(`magnitudesG`),FfiConverterLong.lower(`durationMs`),_status)
}
    )
}
    

/**
 * Build the canonical concatenation string for a single location record.
 */
fun `buildCanonicalString`(`previousHash`: kotlin.String, `chainIndex`: kotlin.Int, `loc`: LocationRecord) : kotlin.String {
    // previousHash, chainIndex and the LocationRecord are lowered in that order and sent in one
    // call. The returned string is lifted as is, so any formatting of the canonical string is done
    // natively.
    return FfiConverterString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_func_build_canonical_string(
        FfiConverterString.lower(`previousHash`),FfiConverterInt.lower(`chainIndex`),FfiConverterTypeLocationRecord.lower(`loc`),_status)
}
    )
}
    

/**
 * Compute the genesis hash for a given device ID.
 */
fun `computeGenesisHash`(`deviceId`: kotlin.String) : kotlin.String {
    // The device ID is lowered as a string, and the returned string is lifted as the genesis hash.
    // The same input string is sent on each call, so the result depends only on what the native
    // function does with it.
    return FfiConverterString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_func_compute_genesis_hash(
        FfiConverterString.lower(`deviceId`),_status)
}
    )
}
    

/**
 * Compute the SHA-256 digest of a string.
 */
fun `sha256`(`input`: kotlin.String) : kotlin.String {
    // The input string is lowered and the digest comes back as a string, not as raw bytes. Its
    // text form is decided by the native function.
    return FfiConverterString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_tracelet_core_fn_func_sha256(
        FfiConverterString.lower(`input`),_status)
}
    )
}
