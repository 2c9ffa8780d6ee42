/*
 * Binds the tracelet_core native library through JNA direct mapping, then runs the two uniffiCheck
 * calls, all once, when the object is first touched. The object keeps no state of its own. Its
 * external members are bare native entry points with no arguments, each returning a Short, except
 * the last, which returns an Int. Callers reach them only through this object, so the init block
 * always finishes before any of them can run. A failure anywhere in that block fails class
 * initialization, and every later use of the object then fails too.
 */
package uniffi.tracelet_core

import com.sun.jna.Native

/**
 * Because this is a Kotlin object, the JVM runs its init block once, under class-initialization
 * locking, even when several threads reach it together. Being internal, its raw entry points can
 * be called only from this module.
 */
internal object IntegrityCheckingUniffiLib {
    init {
        // Native.register binds each external member of this class, by its exact name, to a symbol
        // in the library that findLibraryName gives for tracelet_core. Until this runs, calling
        // any of them throws UnsatisfiedLinkError. If the library can't be loaded or a declared
        // name has no matching symbol, registration throws, so every declaration below must match
        // an export of the loaded library.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "tracelet_core"))
        
        // Both checks receive this object itself, which is why they come after Native.register: an
        // external member they invoke before binding would throw UnsatisfiedLinkError. An
        // exception from either aborts the init block and leaves the object unusable for the rest
        // of the process.
        uniffiCheckContractApiVersion(this)
        uniffiCheckApiChecksums(this)
    }
    /**
     * These are the six free-function entries, one per top-level native function named in the
     * symbol, from haversine through sha256. Each result is read as a signed Short, so if the
     * native side sends the bit pattern 0xFFFF, Kotlin sees -1.
     */
    external fun uniffi_tracelet_core_checksum_func_haversine(
        ): Short
external fun uniffi_tracelet_core_checksum_func_is_point_in_polygon(
        ): Short
external fun uniffi_tracelet_core_checksum_func_compute_accel_window(
        ): Short
external fun uniffi_tracelet_core_checksum_func_build_canonical_string(
        ): Short
external fun uniffi_tracelet_core_checksum_func_compute_genesis_hash(
        ): Short
external fun uniffi_tracelet_core_checksum_func_sha256(
        ): Short
/**
 * Method entries follow the pattern uniffi_tracelet_core_checksum_method_<type>_<method>, with
 * type and method lower-cased and run together, as in crashmodel_predict_proba. They are grouped
 * by type, crashmodel first and smartmotioncoordinator last.
 */
external fun uniffi_tracelet_core_checksum_method_crashmodel_feature_names(
        ): Short
external fun uniffi_tracelet_core_checksum_method_crashmodel_is_crash(
        ): Short
external fun uniffi_tracelet_core_checksum_method_crashmodel_predict_proba(
        ): Short
external fun uniffi_tracelet_core_checksum_method_crashmodel_tree_count(
        ): Short
/**
 * The eight impactdetector entries match, one for one, the eight methods of
 * ImpactDetectorInterface, each snake_case symbol pairing with a camelCase Kotlin name, as
 * on_impact_window pairs with onImpactWindow.
 */
external fun uniffi_tracelet_core_checksum_method_impactdetector_cancel(
        ): Short
external fun uniffi_tracelet_core_checksum_method_impactdetector_check_confirmations(
        ): Short
external fun uniffi_tracelet_core_checksum_method_impactdetector_confirm(
        ): Short
external fun uniffi_tracelet_core_checksum_method_impactdetector_corroborate_barometric(
        ): Short
external fun uniffi_tracelet_core_checksum_method_impactdetector_corroborate_dv(
        ): Short
external fun uniffi_tracelet_core_checksum_method_impactdetector_on_impact_window(
        ): Short
external fun uniffi_tracelet_core_checksum_method_impactdetector_pending_count(
        ): Short
external fun uniffi_tracelet_core_checksum_method_impactdetector_reset(
        ): Short
external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_estimated_speed(
        ): Short
external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_is_initialized(
        ): Short
external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_process(
        ): Short
external fun uniffi_tracelet_core_checksum_method_kalmanlocationfilter_reset(
        ): Short
external fun uniffi_tracelet_core_checksum_method_adaptivesamplingengine_compute(
        ): Short
external fun uniffi_tracelet_core_checksum_method_locationprocessor_has_last_location(
        ): Short
external fun uniffi_tracelet_core_checksum_method_locationprocessor_last_effective_speed(
        ): Short
external fun uniffi_tracelet_core_checksum_method_locationprocessor_process(
        ): Short
external fun uniffi_tracelet_core_checksum_method_locationprocessor_reset(
        ): Short
external fun uniffi_tracelet_core_checksum_method_scheduleparser_calculate_next_alarms(
        ): Short
external fun uniffi_tracelet_core_checksum_method_scheduleparser_is_within_schedule(
        ): Short
external fun uniffi_tracelet_core_checksum_method_telematicsengine_current_score(
        ): Short
external fun uniffi_tracelet_core_checksum_method_telematicsengine_process_fix(
        ): Short
external fun uniffi_tracelet_core_checksum_method_telematicsengine_reset(
        ): Short
external fun uniffi_tracelet_core_checksum_method_transportmodeclassifier_classify(
        ): Short
external fun uniffi_tracelet_core_checksum_method_transportmodeclassifier_current_mode(
        ): Short
external fun uniffi_tracelet_core_checksum_method_transportmodeclassifier_reset(
        ): Short
external fun uniffi_tracelet_core_checksum_method_tripmanager_is_trip_active(
        ): Short
external fun uniffi_tracelet_core_checksum_method_tripmanager_on_location_received(
        ): Short
external fun uniffi_tracelet_core_checksum_method_tripmanager_on_motion_state_changed(
        ): Short
external fun uniffi_tracelet_core_checksum_method_tripmanager_reset(
        ): Short
external fun uniffi_tracelet_core_checksum_method_audittrailengine_generate_next_hash(
        ): Short
external fun uniffi_tracelet_core_checksum_method_audittrailengine_reset_state(
        ): Short
external fun uniffi_tracelet_core_checksum_method_audittrailengine_verify_chain(
        ): Short
/**
 * Binding goes by name alone, so declaration order has no effect. The thirty databasemanager
 * entries happen to run in alphabetical order, from clear_audit_trail to set_encryption_key, which
 * makes a missing or extra one easy to spot.
 */
external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_audit_trail(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_geofences(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_locations_up_to(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_logs(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_privacy_zones(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_clear_telematics_events(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_decrypt_payload(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_delete_geofence(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_delete_privacy_zone(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_destroy_location(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_destroy_locations(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_encrypt_payload(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_audit_trail(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_geofences(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_location_for_audit(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_locations_batch(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_locations_count(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_logs(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_privacy_zones(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_events(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_audit_trail(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_geofence(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_location(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_log(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_privacy_zone(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_insert_telematics_event(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_is_empty(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_mark_telematics_synced(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_prune_logs(
        ): Short
external fun uniffi_tracelet_core_checksum_method_databasemanager_set_encryption_key(
        ): Short
external fun uniffi_tracelet_core_checksum_method_eventdispatcher_on_location_update(
        ): Short
external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_clear(
        ): Short
external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_clear_index(
        ): Short
external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_evaluate_proximity(
        ): Short
external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_index_geofences(
        ): Short
external fun uniffi_tracelet_core_checksum_method_geofenceevaluator_remove_geofence(
        ): Short
external fun uniffi_tracelet_core_checksum_method_privacyzoneevaluator_degrade_coordinates(
        ): Short
external fun uniffi_tracelet_core_checksum_method_privacyzoneevaluator_evaluate(
        ): Short
external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_accuracy_index(
        ): Short
external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_distance_filter(
        ): Short
external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_periodic_interval(
        ): Short
external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_process_sample(
        ): Short
external fun uniffi_tracelet_core_checksum_method_batterybudgetengine_reset(
        ): Short
/**
 * Each enginestate entry, like every entry here, must exist under this exact spelling in the
 * native library, or the registration above fails for the whole object.
 */
external fun uniffi_tracelet_core_checksum_method_enginestate_get_config(
        ): Short
external fun uniffi_tracelet_core_checksum_method_enginestate_get_health(
        ): Short
external fun uniffi_tracelet_core_checksum_method_enginestate_get_route_context(
        ): Short
external fun uniffi_tracelet_core_checksum_method_enginestate_set_dynamic_headers(
        ): Short
external fun uniffi_tracelet_core_checksum_method_enginestate_set_route_context(
        ): Short
external fun uniffi_tracelet_core_checksum_method_enginestate_set_tracking(
        ): Short
external fun uniffi_tracelet_core_checksum_method_enginestate_update_config(
        ): Short
external fun uniffi_tracelet_core_checksum_method_enginestate_update_config_from_json(
        ): Short
external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_evaluate_configuration_change(
        ): Short
external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_accel_moving(
        ): Short
external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_speed_moving(
        ): Short
external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_accel_state_change(
        ): Short
external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_speed_state_change(
        ): Short
external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_current_mode(
        ): Short
external fun uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_use_geofences_when_stationary(
        ): Short
/**
 * Constructor entries follow the pattern
 * uniffi_tracelet_core_checksum_constructor_<type>_<constructor>. crashmodel has two,
 * from_encrypted and from_json, and each of the other sixteen types in the method groups has a
 * single new, making eighteen in all.
 */
external fun uniffi_tracelet_core_checksum_constructor_crashmodel_from_encrypted(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_crashmodel_from_json(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_impactdetector_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_kalmanlocationfilter_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_adaptivesamplingengine_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_locationprocessor_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_scheduleparser_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_telematicsengine_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_transportmodeclassifier_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_tripmanager_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_audittrailengine_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_databasemanager_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_eventdispatcher_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_geofenceevaluator_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_privacyzoneevaluator_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_batterybudgetengine_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_enginestate_new(
        ): Short
external fun uniffi_tracelet_core_checksum_constructor_smartmotioncoordinator_new(
        ): Short
    /**
     * This entry differs from the rest: it carries the ffi_ prefix rather than the checksum
     * pattern and returns an Int. It is still bound by the same registration, so it too can be
     * called only after the init block's first line.
     */
    external fun ffi_tracelet_core_uniffi_contract_version(
        ): Int
}
