/*
 * Declares the native entry points of the tracelet_core library as Kotlin external functions and
 * binds them through JNA direct mapping when the UniffiLib object is first initialized. It also
 * holds one lazily built cleaner that is shared across the library's objects. Each exported class
 * follows the same lifecycle: a constructor returns a Long handle, methods take that handle first,
 * clone yields a further handle and free releases one. Values that are not plain numbers cross as
 * RustBuffer structs and booleans cross as single bytes. Every function except the future poll,
 * cancel and free entries ends with a status struct that the native side fills in, and the tail
 * holds the buffer helpers and the async future calls, one set per return type.
 */
package uniffi.tracelet_core

import com.sun.jna.Native

/**
 * @suppress
 */
internal object UniffiLib {
    // Shared cleaner for all objects of this library
    internal val CLEANER: UniffiCleaner by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first reads still produce a single
        // cleaner. Reading CLEANER also forces this object's init block, so the native functions
        // are registered before any cleaner exists.
        UniffiCleaner.create()
    }

    /**
     * Runs once, during JVM initialization of this object, before any external function below can
     * be invoked. The JVM makes concurrent first callers wait for it to finish rather than letting
     * them run it twice.
     */
    init {
        // Native.register binds each external declaration in this class to the symbol of the same
        // name in the library whose name findLibraryName returns for "tracelet_core". If loading
        // or binding throws, the object's initialization fails, and later uses of UniffiLib fail
        // as well instead of retrying. Direct mapping passes arguments by position, so the order
        // and types of every parameter here must match the native signature exactly; two swapped
        // Doubles would still compile.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "tracelet_core"))
        
    }

    /**
     * Clone and free act on a Long handle rather than on a Kotlin object. Clone returns a second
     * handle to the same native object, and each handle obtained from a constructor or a clone
     * needs exactly one free call.
     */
    external fun uniffi_tracelet_core_fn_clone_crashmodel(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * Even free takes the status struct, so a failure while releasing is reported the same way as
     * a failure in any other call.
     */
    external fun uniffi_tracelet_core_fn_free_crashmodel(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The encrypted blob and the key both arrive as RustBuffer structs, and this layer interprets
     * neither. Any decoding failure shows up only in the status struct, so the caller has to check
     * that status before trusting the returned handle.
     */
    external fun uniffi_tracelet_core_fn_constructor_crashmodel_from_encrypted(`blob`: RustBuffer.ByValue,
    `key`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * This is a second constructor for the same class. A handle from either constructor is what
     * the crashmodel methods below expect as their first argument, named ptr.
     */
    external fun uniffi_tracelet_core_fn_constructor_crashmodel_from_json(`json`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * The list of names comes back packed in a RustBuffer, which the caller must decode on its
     * side.
     */
    external fun uniffi_tracelet_core_fn_method_crashmodel_feature_names(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * The feature list crosses as one serialized buffer, while the threshold is a plain Double.
     * The Byte result is a boolean lowered to one byte.
     */
    external fun uniffi_tracelet_core_fn_method_crashmodel_is_crash(`ptr`: Long,
    `features`: RustBuffer.ByValue,
    `threshold`: Double,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * Takes the same features buffer as is_crash but returns the raw Double. That Double has the
     * same type as the crashProba argument that on_impact_window accepts further down.
     */
    external fun uniffi_tracelet_core_fn_method_crashmodel_predict_proba(`ptr`: Long,
    `features`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    /**
     * tree_count comes back as a signed 32-bit Int.
     */
    external fun uniffi_tracelet_core_fn_method_crashmodel_tree_count(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_tracelet_core_fn_clone_impactdetector(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_impactdetector(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * config is a serialized record, so the encoder on the calling side and the decoder on the
     * native side must agree field for field.
     */
    external fun uniffi_tracelet_core_fn_constructor_impactdetector_new(`config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * cancel and confirm both select their target by an id passed as a Long. cancel reports its
     * outcome as a boolean byte, while confirm returns a buffer.
     */
    external fun uniffi_tracelet_core_fn_method_impactdetector_cancel(`ptr`: Long,
    `id`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * nowMs is a Long because millisecond times overflow an Int: Int tops out at 2147483647, which
     * is only about 24.8 days of milliseconds.
     */
    external fun uniffi_tracelet_core_fn_method_impactdetector_check_confirmations(`ptr`: Long,
    `nowMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_impactdetector_confirm(`ptr`: Long,
    `id`: Long,
    `nowMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * corroborate_barometric and corroborate_dv each take one measurement plus the current time,
     * and each answers with a boolean byte.
     */
    external fun uniffi_tracelet_core_fn_method_impactdetector_corroborate_barometric(`ptr`: Long,
    `pressureDeltaHpa`: Double,
    `nowMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_tracelet_core_fn_method_impactdetector_corroborate_dv(`ptr`: Long,
    `speedAfterMps`: Double,
    `nowMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * Eleven value arguments follow the handle in a fixed order. The three flags wasInFreeFall,
     * postImpactStill and isOnFoot are one byte each. crashProba is an input here, so any
     * probability obtained from crash model scoring must be computed before this call. The result
     * returns as a RustBuffer.
     */
    external fun uniffi_tracelet_core_fn_method_impactdetector_on_impact_window(`ptr`: Long,
    `peakG`: Double,
    `speedBeforeMps`: Double,
    `gyroPeakDps`: Double,
    `wasInFreeFall`: Byte,
    `postImpactStill`: Byte,
    `isOnFoot`: Byte,
    `latitude`: Double,
    `longitude`: Double,
    `nowMs`: Long,
    `crashProba`: Double,
    `crashProbaThreshold`: Double,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * pending_count returns a signed Int. Like every Unit-returning entry here, reset signals
     * failure only through the status struct.
     */
    external fun uniffi_tracelet_core_fn_method_impactdetector_pending_count(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_tracelet_core_fn_method_impactdetector_reset(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_kalmanlocationfilter(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_kalmanlocationfilter(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * This constructor takes nothing but the status struct. The same is true of the constructors
     * for scheduleparser, tripmanager, geofenceevaluator, privacyzoneevaluator and enginestate.
     */
    external fun uniffi_tracelet_core_fn_constructor_kalmanlocationfilter_new(uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_estimated_speed(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_is_initialized(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * Each fix is passed as four separate primitives rather than as a record, and the result
     * returns in a RustBuffer. Successive calls on one handle reach the same native object, and
     * is_initialized, estimated_speed and reset act on that same handle.
     */
    external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_process(`ptr`: Long,
    `latitude`: Double,
    `longitude`: Double,
    `accuracy`: Double,
    `timestampMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_kalmanlocationfilter_reset(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_adaptivesamplingengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_adaptivesamplingengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Two plain Doubles build the engine, but compute takes its context as a serialized record on
     * every call.
     */
    external fun uniffi_tracelet_core_fn_constructor_adaptivesamplingengine_new(`baseDistanceFilter`: Double,
    `elasticityMultiplier`: Double,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_adaptivesamplingengine_compute(`ptr`: Long,
    `context`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_clone_locationprocessor(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_locationprocessor(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Thirteen configuration values cross positionally: four flags as bytes, six Ints and three
     * Doubles. filterPolicy and mockDetectionLevel are plain Ints at this layer, so any named
     * options the caller uses must be converted to those numbers first.
     */
    external fun uniffi_tracelet_core_fn_constructor_locationprocessor_new(`distanceFilter`: Double,
    `disableElasticity`: Byte,
    `elasticityMultiplier`: Double,
    `enableAdaptiveMode`: Byte,
    `trackingAccuracyThreshold`: Int,
    `filterPolicy`: Int,
    `maxImpliedSpeed`: Int,
    `odometerAccuracyThreshold`: Int,
    `rejectMockLocations`: Byte,
    `mockDetectionLevel`: Int,
    `enableSparseUpdates`: Byte,
    `sparseDistanceThreshold`: Double,
    `sparseMaxIdleSeconds`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_locationprocessor_has_last_location(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_tracelet_core_fn_method_locationprocessor_last_effective_speed(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    /**
     * The fix itself travels as primitives, while adaptiveContext is a serialized record. isMock
     * is a boolean byte.
     */
    external fun uniffi_tracelet_core_fn_method_locationprocessor_process(`ptr`: Long,
    `latitude`: Double,
    `longitude`: Double,
    `accuracy`: Double,
    `speed`: Double,
    `timestampMs`: Long,
    `isMock`: Byte,
    `adaptiveContext`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_locationprocessor_reset(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_scheduleparser(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_scheduleparser(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_constructor_scheduleparser_new(uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * tzOffsetSeconds is a signed count of seconds, so an offset of +05:30 is passed as 19800 and
     * -08:00 as -28800. Both schedule methods receive the schedule list as a buffer on every call;
     * nothing shown here stores it in the parser beforehand.
     */
    external fun uniffi_tracelet_core_fn_method_scheduleparser_calculate_next_alarms(`ptr`: Long,
    `schedules`: RustBuffer.ByValue,
    `timestampMs`: Long,
    `tzOffsetSeconds`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * The answer comes back as a boolean byte, and it takes the same three inputs as
     * calculate_next_alarms.
     */
    external fun uniffi_tracelet_core_fn_method_scheduleparser_is_within_schedule(`ptr`: Long,
    `schedules`: RustBuffer.ByValue,
    `timestampMs`: Long,
    `tzOffsetSeconds`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_tracelet_core_fn_clone_telematicsengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_telematicsengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The telematics configuration crosses as a serialized record, just as the impact detector and
     * transport mode classifier configurations do.
     */
    external fun uniffi_tracelet_core_fn_constructor_telematicsengine_new(`config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_telematicsengine_current_score(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    /**
     * Speed, heading, position and time cross as primitives, and the per-fix result comes back in
     * a buffer. current_score, by contrast, returns a bare Double.
     */
    external fun uniffi_tracelet_core_fn_method_telematicsengine_process_fix(`ptr`: Long,
    `speed`: Double,
    `heading`: Double,
    `latitude`: Double,
    `longitude`: Double,
    `timestampMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_telematicsengine_reset(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_transportmodeclassifier(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_transportmodeclassifier(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_constructor_transportmodeclassifier_new(`config`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * The sensor window is a serialized list, while speedMps and nowMs are primitives.
     * current_mode returns its answer as a RustBuffer rather than as a number.
     */
    external fun uniffi_tracelet_core_fn_method_transportmodeclassifier_classify(`ptr`: Long,
    `window`: RustBuffer.ByValue,
    `speedMps`: Double,
    `nowMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_transportmodeclassifier_current_mode(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_transportmodeclassifier_reset(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_tripmanager(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_tripmanager(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_constructor_tripmanager_new(uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_tripmanager_is_trip_active(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_tracelet_core_fn_method_tripmanager_on_location_received(`ptr`: Long,
    `latitude`: Double,
    `longitude`: Double,
    `timestampMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Here latitude and longitude travel as RustBuffer structs instead of the plain Doubles that
     * on_location_received uses, so the caller must encode them before the call. isMoving is a
     * boolean byte, and both timestampMs and nowMs are required as separate Long times.
     */
    external fun uniffi_tracelet_core_fn_method_tripmanager_on_motion_state_changed(`ptr`: Long,
    `isMoving`: Byte,
    `latitude`: RustBuffer.ByValue,
    `longitude`: RustBuffer.ByValue,
    `timestampMs`: Long,
    `nowMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_tripmanager_reset(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_audittrailengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_audittrailengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The engine starts from an initialChainIndex given as a signed Int and an initialLatestHash
     * given as a buffer. These are the same kinds as the index Int and hash buffer that
     * insert_audit_trail takes.
     */
    external fun uniffi_tracelet_core_fn_constructor_audittrailengine_new(`deviceId`: RustBuffer.ByValue,
    `initialChainIndex`: Int,
    `initialLatestHash`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * Takes only the record, so the chain index and previous hash it builds on must come from what
     * this engine handle holds from its construction and from earlier calls.
     */
    external fun uniffi_tracelet_core_fn_method_audittrailengine_generate_next_hash(`ptr`: Long,
    `loc`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_audittrailengine_reset_state(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The whole record list goes across in one buffer, and the verification result returns in one
     * buffer too.
     */
    external fun uniffi_tracelet_core_fn_method_audittrailengine_verify_chain(`ptr`: Long,
    `records`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_clone_databasemanager(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_databasemanager(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * dbPath crosses as a buffer. The returned handle is only meaningful when the status struct
     * reports success.
     */
    external fun uniffi_tracelet_core_fn_constructor_databasemanager_new(`dbPath`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_databasemanager_clear_audit_trail(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_clear_geofences(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * clear_locations_up_to, destroy_location and mark_telematics_synced all take Long ids. These
     * have the same type as the values returned by insert_location and insert_telematics_event.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_clear_locations_up_to(`ptr`: Long,
    `maxId`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_clear_logs(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_clear_privacy_zones(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_clear_telematics_events(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * encrypt_payload and decrypt_payload are methods on the database handle rather than free
     * functions, so they need a live database manager. Payloads go in and come out as buffers.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_decrypt_payload(`ptr`: Long,
    `payload`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_databasemanager_delete_geofence(`ptr`: Long,
    `identifier`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_delete_privacy_zone(`ptr`: Long,
    `identifier`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_destroy_location(`ptr`: Long,
    `id`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_destroy_locations(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_databasemanager_encrypt_payload(`ptr`: Long,
    `plaintext`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_audit_trail(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_geofences(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * The audit lookup is keyed by a uuid buffer, while get_locations_batch below takes a whole
     * serialized query record.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_location_for_audit(`ptr`: Long,
    `uuid`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_locations_batch(`ptr`: Long,
    `query`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_locations_count(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_logs(`ptr`: Long,
    `limit`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_privacy_zones(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_databasemanager_get_telematics_events(`ptr`: Long,
    `limit`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * index is an Int here, as in the audit engine constructor. uuid, hash and prevHash each need
     * their own encoded buffer.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_insert_audit_trail(`ptr`: Long,
    `uuid`: RustBuffer.ByValue,
    `hash`: RustBuffer.ByValue,
    `prevHash`: RustBuffer.ByValue,
    `index`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The centre and radius are plain Doubles, while vertices and extras are serialized buffers.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_insert_geofence(`ptr`: Long,
    `identifier`: RustBuffer.ByValue,
    `lat`: Double,
    `lng`: Double,
    `radius`: Double,
    `vertices`: RustBuffer.ByValue,
    `extras`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Fifteen values follow the handle: six Doubles, two flag bytes, and seven buffers for uuid,
     * activity, routeContext, timestampOverride, eventType, eventPayload and address. Because
     * every one is positional, the buffers are easy to misplace, since they share a type.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_insert_location(`ptr`: Long,
    `uuid`: RustBuffer.ByValue,
    `lat`: Double,
    `lng`: Double,
    `acc`: Double,
    `speed`: Double,
    `heading`: Double,
    `altitude`: Double,
    `isMock`: Byte,
    `isMoving`: Byte,
    `activity`: RustBuffer.ByValue,
    `routeContext`: RustBuffer.ByValue,
    `timestampOverride`: RustBuffer.ByValue,
    `eventType`: RustBuffer.ByValue,
    `eventPayload`: RustBuffer.ByValue,
    `address`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_databasemanager_insert_log(`ptr`: Long,
    `level`: RustBuffer.ByValue,
    `message`: RustBuffer.ByValue,
    `source`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * action crosses as a plain Int, so any enumerated choice must be converted to that number by
     * the caller.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_insert_privacy_zone(`ptr`: Long,
    `identifier`: RustBuffer.ByValue,
    `lat`: Double,
    `lng`: Double,
    `radius`: Double,
    `action`: Int,
    `degradedAccuracy`: Double,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * severity is a Double, and the call returns a Long, unlike insert_log, which returns nothing.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_insert_telematics_event(`ptr`: Long,
    `eventType`: RustBuffer.ByValue,
    `severity`: Double,
    `lat`: Double,
    `lng`: Double,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * The emptiness check comes back as a boolean byte.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_is_empty(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_tracelet_core_fn_method_databasemanager_mark_telematics_synced(`ptr`: Long,
    `maxId`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * prune_logs takes its limit as a signed Int, as get_logs does.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_prune_logs(`ptr`: Long,
    `limit`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The key crosses as a buffer, and this layer does not check its length or content.
     */
    external fun uniffi_tracelet_core_fn_method_databasemanager_set_encryption_key(`ptr`: Long,
    `key`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_eventdispatcher(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_eventdispatcher(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Both arguments are Long handles of other native objects rather than serialized data. The
     * objects they name must therefore still be alive, not yet freed, when this constructor runs.
     */
    external fun uniffi_tracelet_core_fn_constructor_eventdispatcher_new(`db`: Long,
    `state`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * timestamp is a buffer here, while the coordinates and motion values are Doubles. The Byte
     * result is a boolean.
     */
    external fun uniffi_tracelet_core_fn_method_eventdispatcher_on_location_update(`ptr`: Long,
    `uuid`: RustBuffer.ByValue,
    `lat`: Double,
    `lng`: Double,
    `accuracy`: Double,
    `speed`: Double,
    `heading`: Double,
    `altitude`: Double,
    `isMock`: Byte,
    `isMoving`: Byte,
    `timestamp`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_tracelet_core_fn_clone_geofenceevaluator(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_geofenceevaluator(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_constructor_geofenceevaluator_new(uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_geofenceevaluator_clear(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_geofenceevaluator_clear_index(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * evaluate_proximity takes a geofence list on each call even though index_geofences also
     * exists, so geofence data can reach the native object both per call and through the index.
     * clear_index and clear are separate entry points.
     */
    external fun uniffi_tracelet_core_fn_method_geofenceevaluator_evaluate_proximity(`ptr`: Long,
    `latitude`: Double,
    `longitude`: Double,
    `geofences`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_geofenceevaluator_index_geofences(`ptr`: Long,
    `geofences`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_geofenceevaluator_remove_geofence(`ptr`: Long,
    `identifier`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_privacyzoneevaluator(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_privacyzoneevaluator(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_constructor_privacyzoneevaluator_new(uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * degrade_coordinates takes an accuracy in metres alongside the coordinates and returns a
     * buffer. evaluate receives the zone list on each call.
     */
    external fun uniffi_tracelet_core_fn_method_privacyzoneevaluator_degrade_coordinates(`ptr`: Long,
    `lat`: Double,
    `lng`: Double,
    `accuracyMeters`: Double,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_privacyzoneevaluator_evaluate(`ptr`: Long,
    `latitude`: Double,
    `longitude`: Double,
    `zones`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_clone_batterybudgetengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_batterybudgetengine(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * initialPeriodicInterval is a buffer rather than a number, and periodic_interval hands back a
     * buffer as well. By contrast, distance_filter returns a Double and accuracy_index returns an
     * Int.
     */
    external fun uniffi_tracelet_core_fn_constructor_batterybudgetengine_new(`targetBudgetPerHour`: Double,
    `initialDistanceFilter`: Double,
    `initialAccuracyIndex`: Int,
    `initialPeriodicInterval`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_batterybudgetengine_accuracy_index(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun uniffi_tracelet_core_fn_method_batterybudgetengine_distance_filter(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    external fun uniffi_tracelet_core_fn_method_batterybudgetengine_periodic_interval(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * batteryLevel is a Double and nowMs a millisecond Long, and the decision for each sample
     * returns in a buffer.
     */
    external fun uniffi_tracelet_core_fn_method_batterybudgetengine_process_sample(`ptr`: Long,
    `batteryLevel`: Double,
    `nowMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_batterybudgetengine_reset(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_enginestate(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_enginestate(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_constructor_enginestate_new(uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    /**
     * get_config, get_health and get_route_context each return a buffer. Config can be replaced
     * either with a serialized record through update_config or with JSON text through
     * update_config_from_json.
     */
    external fun uniffi_tracelet_core_fn_method_enginestate_get_config(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_enginestate_get_health(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_enginestate_get_route_context(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_enginestate_set_dynamic_headers(`ptr`: Long,
    `headers`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_enginestate_set_route_context(`ptr`: Long,
    `json`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The tracking flag crosses as one byte.
     */
    external fun uniffi_tracelet_core_fn_method_enginestate_set_tracking(`ptr`: Long,
    `tracking`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_enginestate_update_config(`ptr`: Long,
    `newConfig`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_enginestate_update_config_from_json(`ptr`: Long,
    `json`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_clone_smartmotioncoordinator(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_free_smartmotioncoordinator(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The initial flag is a byte, and set_use_geofences_when_stationary can change it later on the
     * same handle.
     */
    external fun uniffi_tracelet_core_fn_constructor_smartmotioncoordinator_new(`useGeofencesWhenStationary`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_evaluate_configuration_change(`ptr`: Long,
    `useGeofences`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_accel_moving(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_speed_moving(`ptr`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * The accel and speed handlers each take one boolean byte and return a buffer. is_accel_moving
     * and is_speed_moving each read a boolean byte back.
     */
    external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_accel_state_change(`ptr`: Long,
    `isMoving`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_speed_state_change(`ptr`: Long,
    `isMoving`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_current_mode(`ptr`: Long,
    `mode`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    external fun uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_use_geofences_when_stationary(`ptr`: Long,
    `useGeofences`: Byte,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The top-level functions from here on take no object handle. haversine takes two coordinate
     * pairs as four Doubles and returns a Double.
     */
    external fun uniffi_tracelet_core_fn_func_haversine(`lat1`: Double,
    `lon1`: Double,
    `lat2`: Double,
    `lon2`: Double,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    /**
     * The polygon vertices cross as one buffer, and the inside test comes back as a boolean byte.
     */
    external fun uniffi_tracelet_core_fn_func_is_point_in_polygon(`lat`: Double,
    `lng`: Double,
    `vertices`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * The magnitude samples travel as one serialized list, and durationMs is a Long.
     */
    external fun uniffi_tracelet_core_fn_func_compute_accel_window(`magnitudesG`: RustBuffer.ByValue,
    `durationMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Its inputs are a previous hash, a chain index and a record, the same kinds that the audit
     * trail engine is constructed with and fed. It can therefore be called without an engine
     * handle.
     */
    external fun uniffi_tracelet_core_fn_func_build_canonical_string(`previousHash`: RustBuffer.ByValue,
    `chainIndex`: Int,
    `loc`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun uniffi_tracelet_core_fn_func_compute_genesis_hash(`deviceId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * sha256 takes its input as a buffer and returns its digest as a buffer.
     */
    external fun uniffi_tracelet_core_fn_func_sha256(`input`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Allocates a native buffer of the given size. The size is a Long, so lengths beyond the Int
     * range can be requested.
     */
    external fun ffi_tracelet_core_rustbuffer_alloc(`size`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Turns a ForeignBytes struct that describes caller memory into a RustBuffer that native code
     * can work with.
     */
    external fun ffi_tracelet_core_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Releases a RustBuffer. Each buffer should reach this call only once.
     */
    external fun ffi_tracelet_core_rustbuffer_free(`buf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Returns a buffer with room for at least additional more bytes. Since the result is a new
     * by-value struct, the caller has to continue with the returned buffer rather than the one
     * passed in.
     */
    external fun ffi_tracelet_core_rustbuffer_reserve(`buf`: RustBuffer.ByValue,
    `additional`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * Async results follow a fixed order for each return type. poll asks the future to progress
     * and later invokes callback with callbackData, so the caller can match the wake-up to its
     * waiter, and polling repeats until the callback reports readiness. Then complete is called
     * once to collect the value and status, and free is called last. poll, cancel and free take no
     * status struct.
     */
    external fun ffi_tracelet_core_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    /**
     * Requesting cancellation does not release the future, so its handle still needs free
     * afterwards.
     */
    external fun ffi_tracelet_core_rust_future_cancel_u8(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_u8(`handle`: Long,
    ): Unit
    /**
     * An unsigned byte comes back in a signed Byte, so 255 reads as -1 until the caller converts
     * it.
     */
    external fun ffi_tracelet_core_rust_future_complete_u8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun ffi_tracelet_core_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_i8(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_i8(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_complete_i8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    external fun ffi_tracelet_core_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_u16(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_u16(`handle`: Long,
    ): Unit
    /**
     * An unsigned 16-bit value comes back in a signed Short, so 65535 reads as -1 until it is
     * converted.
     */
    external fun ffi_tracelet_core_rust_future_complete_u16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
    external fun ffi_tracelet_core_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_i16(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_i16(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_complete_i16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
    external fun ffi_tracelet_core_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_u32(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_u32(`handle`: Long,
    ): Unit
    /**
     * An unsigned 32-bit value comes back in a signed Int, so 4294967295 reads as -1 until it is
     * converted.
     */
    external fun ffi_tracelet_core_rust_future_complete_u32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun ffi_tracelet_core_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_i32(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_i32(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_complete_i32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    external fun ffi_tracelet_core_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_u64(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_u64(`handle`: Long,
    ): Unit
    /**
     * An unsigned 64-bit value shares the signed Long used for i64, so values of 2^63 and above
     * read as negative.
     */
    external fun ffi_tracelet_core_rust_future_complete_u64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun ffi_tracelet_core_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_i64(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_i64(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_complete_i64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    external fun ffi_tracelet_core_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_f32(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_f32(`handle`: Long,
    ): Unit
    /**
     * The f32 result maps to Kotlin Float, and the f64 result below maps to Double.
     */
    external fun ffi_tracelet_core_rust_future_complete_f32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Float
    external fun ffi_tracelet_core_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_f64(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_f64(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_complete_f64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    external fun ffi_tracelet_core_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit
    /**
     * The buffer returned here holds the future's result. The caller decodes it and releases it
     * through rustbuffer_free.
     */
    external fun ffi_tracelet_core_rust_future_complete_rust_buffer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    external fun ffi_tracelet_core_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    external fun ffi_tracelet_core_rust_future_cancel_void(`handle`: Long,
    ): Unit
    external fun ffi_tracelet_core_rust_future_free_void(`handle`: Long,
    ): Unit
    /**
     * Returns nothing, so an error from an async call without a result is visible only through the
     * status struct.
     */
    external fun ffi_tracelet_core_rust_future_complete_void(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    
}
