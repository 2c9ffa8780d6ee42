//! The API checksums that the Kotlin bindings check on load: they name the interface those
//! bindings were made for, one value per exported function, method and constructor.

macro_rules! checksums {
    ($($name:ident = $value:expr;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $name() -> i16 {
            $value
        }
    )*};
}

checksums! {
    uniffi_tracelet_core_checksum_func_haversine = 15996;
    uniffi_tracelet_core_checksum_func_is_point_in_polygon = 16595;
    uniffi_tracelet_core_checksum_func_compute_accel_window = 29960;
    uniffi_tracelet_core_checksum_func_build_canonical_string = 7071;
    uniffi_tracelet_core_checksum_func_compute_genesis_hash = -12647;
    uniffi_tracelet_core_checksum_func_sha256 = 14625;
    uniffi_tracelet_core_checksum_method_crashmodel_feature_names = 11927;
    uniffi_tracelet_core_checksum_method_crashmodel_is_crash = 128;
    uniffi_tracelet_core_checksum_method_crashmodel_predict_proba = -22425;
    uniffi_tracelet_core_checksum_method_crashmodel_tree_count = 12953;
    uniffi_tracelet_core_checksum_method_impactdetector_cancel = -23093;
    uniffi_tracelet_core_checksum_method_impactdetector_check_confirmations = 9379;
    uniffi_tracelet_core_checksum_method_impactdetector_confirm = -14467;
    uniffi_tracelet_core_checksum_method_impactdetector_corroborate_barometric = 3195;
    uniffi_tracelet_core_checksum_method_impactdetector_corroborate_dv = -24408;
    uniffi_tracelet_core_checksum_method_impactdetector_on_impact_window = 21586;
    uniffi_tracelet_core_checksum_method_impactdetector_pending_count = -2122;
    uniffi_tracelet_core_checksum_method_impactdetector_reset = -7676;
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_estimated_speed = -1376;
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_is_initialized = -24189;
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_process = 7091;
    uniffi_tracelet_core_checksum_method_kalmanlocationfilter_reset = -7863;
    uniffi_tracelet_core_checksum_method_adaptivesamplingengine_compute = 3823;
    uniffi_tracelet_core_checksum_method_locationprocessor_has_last_location = 24404;
    uniffi_tracelet_core_checksum_method_locationprocessor_last_effective_speed = 13698;
    uniffi_tracelet_core_checksum_method_locationprocessor_process = 9433;
    uniffi_tracelet_core_checksum_method_locationprocessor_reset = 105;
    uniffi_tracelet_core_checksum_method_scheduleparser_calculate_next_alarms = -27719;
    uniffi_tracelet_core_checksum_method_scheduleparser_is_within_schedule = 16562;
    uniffi_tracelet_core_checksum_method_telematicsengine_current_score = 11738;
    uniffi_tracelet_core_checksum_method_telematicsengine_process_fix = 30835;
    uniffi_tracelet_core_checksum_method_telematicsengine_reset = 5304;
    uniffi_tracelet_core_checksum_method_transportmodeclassifier_classify = -12699;
    uniffi_tracelet_core_checksum_method_transportmodeclassifier_current_mode = -258;
    uniffi_tracelet_core_checksum_method_transportmodeclassifier_reset = 4812;
    uniffi_tracelet_core_checksum_method_tripmanager_is_trip_active = -18262;
    uniffi_tracelet_core_checksum_method_tripmanager_on_location_received = 23895;
    uniffi_tracelet_core_checksum_method_tripmanager_on_motion_state_changed = -7204;
    uniffi_tracelet_core_checksum_method_tripmanager_reset = 31344;
    uniffi_tracelet_core_checksum_method_audittrailengine_generate_next_hash = 5395;
    uniffi_tracelet_core_checksum_method_audittrailengine_reset_state = -23601;
    uniffi_tracelet_core_checksum_method_audittrailengine_verify_chain = -26995;
    uniffi_tracelet_core_checksum_method_databasemanager_clear_audit_trail = 16473;
    uniffi_tracelet_core_checksum_method_databasemanager_clear_geofences = -21996;
    uniffi_tracelet_core_checksum_method_databasemanager_clear_locations_up_to = 905;
    uniffi_tracelet_core_checksum_method_databasemanager_clear_logs = 12719;
    uniffi_tracelet_core_checksum_method_databasemanager_clear_privacy_zones = -3046;
    uniffi_tracelet_core_checksum_method_databasemanager_clear_telematics_events = 26123;
    uniffi_tracelet_core_checksum_method_databasemanager_decrypt_payload = 4464;
    uniffi_tracelet_core_checksum_method_databasemanager_delete_geofence = 14855;
    uniffi_tracelet_core_checksum_method_databasemanager_delete_privacy_zone = 13424;
    uniffi_tracelet_core_checksum_method_databasemanager_destroy_location = -5380;
    uniffi_tracelet_core_checksum_method_databasemanager_destroy_locations = -23564;
    uniffi_tracelet_core_checksum_method_databasemanager_encrypt_payload = -13267;
    uniffi_tracelet_core_checksum_method_databasemanager_get_audit_trail = -6352;
    uniffi_tracelet_core_checksum_method_databasemanager_get_geofences = 31028;
    uniffi_tracelet_core_checksum_method_databasemanager_get_location_for_audit = 22657;
    uniffi_tracelet_core_checksum_method_databasemanager_get_locations_batch = -2624;
    uniffi_tracelet_core_checksum_method_databasemanager_get_locations_count = 21495;
    uniffi_tracelet_core_checksum_method_databasemanager_get_logs = -17146;
    uniffi_tracelet_core_checksum_method_databasemanager_get_privacy_zones = -3575;
    uniffi_tracelet_core_checksum_method_databasemanager_get_telematics_events = -15385;
    uniffi_tracelet_core_checksum_method_databasemanager_insert_audit_trail = 2860;
    uniffi_tracelet_core_checksum_method_databasemanager_insert_geofence = -30088;
    uniffi_tracelet_core_checksum_method_databasemanager_insert_location = -24359;
    uniffi_tracelet_core_checksum_method_databasemanager_insert_log = -21645;
    uniffi_tracelet_core_checksum_method_databasemanager_insert_privacy_zone = -27273;
    uniffi_tracelet_core_checksum_method_databasemanager_insert_telematics_event = -20167;
    uniffi_tracelet_core_checksum_method_databasemanager_is_empty = 5940;
    uniffi_tracelet_core_checksum_method_databasemanager_mark_telematics_synced = -27477;
    uniffi_tracelet_core_checksum_method_databasemanager_prune_logs = -14175;
    uniffi_tracelet_core_checksum_method_databasemanager_set_encryption_key = 2884;
    uniffi_tracelet_core_checksum_method_eventdispatcher_on_location_update = 12158;
    uniffi_tracelet_core_checksum_method_geofenceevaluator_clear = 7402;
    uniffi_tracelet_core_checksum_method_geofenceevaluator_clear_index = -27702;
    uniffi_tracelet_core_checksum_method_geofenceevaluator_evaluate_proximity = -27249;
    uniffi_tracelet_core_checksum_method_geofenceevaluator_index_geofences = 2949;
    uniffi_tracelet_core_checksum_method_geofenceevaluator_remove_geofence = -19050;
    uniffi_tracelet_core_checksum_method_privacyzoneevaluator_degrade_coordinates = -26051;
    uniffi_tracelet_core_checksum_method_privacyzoneevaluator_evaluate = 16097;
    uniffi_tracelet_core_checksum_method_batterybudgetengine_accuracy_index = -186;
    uniffi_tracelet_core_checksum_method_batterybudgetengine_distance_filter = -12041;
    uniffi_tracelet_core_checksum_method_batterybudgetengine_periodic_interval = -25575;
    uniffi_tracelet_core_checksum_method_batterybudgetengine_process_sample = 13825;
    uniffi_tracelet_core_checksum_method_batterybudgetengine_reset = -13695;
    uniffi_tracelet_core_checksum_method_enginestate_get_config = -28989;
    uniffi_tracelet_core_checksum_method_enginestate_get_health = -21417;
    uniffi_tracelet_core_checksum_method_enginestate_get_route_context = -6019;
    uniffi_tracelet_core_checksum_method_enginestate_set_dynamic_headers = 9455;
    uniffi_tracelet_core_checksum_method_enginestate_set_route_context = 24909;
    uniffi_tracelet_core_checksum_method_enginestate_set_tracking = 2515;
    uniffi_tracelet_core_checksum_method_enginestate_update_config = 7370;
    uniffi_tracelet_core_checksum_method_enginestate_update_config_from_json = 16970;
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_evaluate_configuration_change = -23028;
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_accel_moving = -3597;
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_is_speed_moving = -15121;
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_accel_state_change = 22813;
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_on_speed_state_change = -11997;
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_current_mode = -22431;
    uniffi_tracelet_core_checksum_method_smartmotioncoordinator_set_use_geofences_when_stationary = 15189;
    uniffi_tracelet_core_checksum_constructor_crashmodel_from_encrypted = -5784;
    uniffi_tracelet_core_checksum_constructor_crashmodel_from_json = 24161;
    uniffi_tracelet_core_checksum_constructor_impactdetector_new = -8585;
    uniffi_tracelet_core_checksum_constructor_kalmanlocationfilter_new = -20580;
    uniffi_tracelet_core_checksum_constructor_adaptivesamplingengine_new = 3978;
    uniffi_tracelet_core_checksum_constructor_locationprocessor_new = 1269;
    uniffi_tracelet_core_checksum_constructor_scheduleparser_new = -29135;
    uniffi_tracelet_core_checksum_constructor_telematicsengine_new = 15489;
    uniffi_tracelet_core_checksum_constructor_transportmodeclassifier_new = 21163;
    uniffi_tracelet_core_checksum_constructor_tripmanager_new = -11644;
    uniffi_tracelet_core_checksum_constructor_audittrailengine_new = 16361;
    uniffi_tracelet_core_checksum_constructor_databasemanager_new = -690;
    uniffi_tracelet_core_checksum_constructor_eventdispatcher_new = 19;
    uniffi_tracelet_core_checksum_constructor_geofenceevaluator_new = -9720;
    uniffi_tracelet_core_checksum_constructor_privacyzoneevaluator_new = 8853;
    uniffi_tracelet_core_checksum_constructor_batterybudgetengine_new = 27221;
    uniffi_tracelet_core_checksum_constructor_enginestate_new = 17691;
    uniffi_tracelet_core_checksum_constructor_smartmotioncoordinator_new = 13932;
}
