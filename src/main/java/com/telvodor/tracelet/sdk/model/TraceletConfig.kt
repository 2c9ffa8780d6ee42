/*
 * Bundles thirteen per-area settings objects into one immutable configuration, and can turn it
 * into a nested map keyed by section name or rebuild it from such a map. Preset configurations
 * come from fixed JSON strings. Those strings are parsed with org.json, converted into plain
 * Kotlin maps and then decoded by the same fromMap used for caller-supplied data, so presets and
 * external maps share one decoding path.
 */
package com.telvodor.tracelet.sdk.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * Monolithic configuration wrapper for the Tracelet SDK.
 */
data class TraceletConfig(
    val geo: GeoConfig = GeoConfig(),
    val app: AppConfig = AppConfig(),
    val android: AndroidConfig = AndroidConfig(),
    val ios: IosConfig = IosConfig(),
    val http: HttpConfig = HttpConfig(),
    val logger: LoggerConfig = LoggerConfig(),
    val motion: MotionConfig = MotionConfig(),
    val geofence: GeofenceConfig = GeofenceConfig(),
    val persistence: PersistenceConfig = PersistenceConfig(),
    val audit: AuditConfig = AuditConfig(),
    val privacyZone: PrivacyZoneConfig = PrivacyZoneConfig(),
    val security: SecurityConfig = SecurityConfig(),
    val attestation: AttestationConfig = AttestationConfig(),
) {
    /**
     * Nests each section's own toMap output under a fixed key, in constructor order. These keys
     * must stay identical to the ones fromMap looks up, or a toMap/fromMap round trip falls back
     * to the whole-map path for the renamed section.
     */
    fun toMap(): Map<String, Any> = buildMap {
        put("geo", geo.toMap())
        put("app", app.toMap())
        put("android", android.toMap())
        put("ios", ios.toMap())
        put("http", http.toMap())
        put("logger", logger.toMap())
        put("motion", motion.toMap())
        put("geofence", geofence.toMap())
        put("persistence", persistence.toMap())
        put("audit", audit.toMap())
        put("privacyZone", privacyZone.toMap())
        put("security", security.toMap())
        put("attestation", attestation.toMap())
    }

    /**
     * Presets are kept as JSON text keyed by profile and only fill the geo, motion and android
     * sections; every other section is built by handing the whole preset map to that section's
     * parser.
     */
    companion object {

        // Define JSON profiles natively for parsing
        private val profilesJson = mapOf(
            TraceletProfile.HIGH_ACCURACY to """{"geo":{"desiredAccuracy":0,"distanceFilter":5.0,"stationaryRadius":25.0,"enableAdaptiveMode":false,"disableElasticity":true,"enableDeadReckoning":true,"filter":{"useKalmanFilter":true,"rejectMockLocations":true}},"motion":{"motionDetectionMode":0,"stationaryTrackingMode":0,"stopTimeout":3},"android":{"geofenceModeHighAccuracy":true,"locationUpdateInterval":1000,"fastestLocationUpdateInterval":500}}""",
            TraceletProfile.BALANCED to """{"geo":{"desiredAccuracy":1,"distanceFilter":20.0,"stationaryRadius":50.0,"enableAdaptiveMode":true,"disableElasticity":false,"elasticityMultiplier":1.0,"filter":{"useKalmanFilter":false}},"motion":{"motionDetectionMode":2,"stationaryTrackingMode":1,"stopTimeout":5},"android":{"geofenceModeHighAccuracy":false,"locationUpdateInterval":5000}}""",
            TraceletProfile.LOW_POWER to """{"geo":{"desiredAccuracy":2,"distanceFilter":50.0,"stationaryRadius":100.0,"enableAdaptiveMode":true,"disableElasticity":false,"elasticityMultiplier":2.0,"enableSparseUpdates":true,"sparseDistanceThreshold":100.0},"motion":{"motionDetectionMode":1,"stationaryTrackingMode":1,"stopTimeout":2},"android":{"geofenceModeHighAccuracy":false,"locationUpdateInterval":10000}}""",
        )

        /**
         * Recursively converts an org.json object into Kotlin maps and lists so fromMap can read
         * it with ordinary casts instead of org.json accessors.
         */
        private fun jsonToMap(json: JSONObject): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = json.get(key)
                map[key] = when {
                    // JSONObject.NULL is a sentinel object, not Kotlin null, so it is swapped for
                    // a real null here.
                    value == JSONObject.NULL -> null
                    value is JSONObject -> jsonToMap(value)
                    value is JSONArray -> {
                        val list = mutableListOf<Any?>()
                        for (i in 0 until value.length()) {
                            val item = value.get(i)
                            // Only object elements inside an array are converted; any other
                            // element, including a nested array, is kept as the value org.json
                            // returned.
                            list.add(if (item is JSONObject) jsonToMap(item) else item)
                        }
                        list
                    }
                    else -> value
                }
            }
            return map
        }

        /**
         * Parses the stored text again on every call, so each preset call builds a new config from
         * the JSON. A profile with no entry in profilesJson raises IllegalArgumentException.
         */
        private fun fromProfile(profile: TraceletProfile): TraceletConfig {
            val jsonStr = profilesJson[profile] ?: throw IllegalArgumentException("Unknown profile")
            val baseMap = jsonToMap(JSONObject(jsonStr))
            return fromMap(baseMap)
        }

        fun highAccuracy(): TraceletConfig = fromProfile(TraceletProfile.HIGH_ACCURACY)
        fun balanced(): TraceletConfig = fromProfile(TraceletProfile.BALANCED)
        fun lowPower(): TraceletConfig = fromProfile(TraceletProfile.LOW_POWER)

        /**
         * The casts below target a generic Map type, which cannot be checked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromMap(map: Map<String, Any?>): TraceletConfig {
            // The safe cast yields null when the key is missing or holds anything other than a
            // Map. Because of type erasure, key and value types are not verified here.
            val geoMap = map["geo"] as? Map<String, Any?>
            val appMap = map["app"] as? Map<String, Any?>
            val androidMap = map["android"] as? Map<String, Any?>
            val iosMap = map["ios"] as? Map<String, Any?>
            val httpMap = map["http"] as? Map<String, Any?>
            val loggerMap = map["logger"] as? Map<String, Any?>
            val motionMap = map["motion"] as? Map<String, Any?>
            val geofenceMap = map["geofence"] as? Map<String, Any?>
            val persistenceMap = map["persistence"] as? Map<String, Any?>
            val auditMap = map["audit"] as? Map<String, Any?>
            val privacyZoneMap = map["privacyZone"] as? Map<String, Any?>
            val securityMap = map["security"] as? Map<String, Any?>
            val attestationMap = map["attestation"] as? Map<String, Any?>

            // When a section's nested map is absent, that section's parser receives the entire
            // top-level map instead, so a flat map whose fields sit at the top level can still be
            // read. For example, the HIGH_ACCURACY preset has only geo, motion and android
            // entries, so app, ios, http and the other nine sections are each parsed from the full
            // map holding just those three keys.
            return TraceletConfig(
                geo = if (geoMap != null) GeoConfig.fromMap(geoMap) else GeoConfig.fromMap(map),
                app = if (appMap != null) AppConfig.fromMap(appMap) else AppConfig.fromMap(map),
                android = if (androidMap != null) AndroidConfig.fromMap(androidMap) else AndroidConfig.fromMap(map),
                ios = if (iosMap != null) IosConfig.fromMap(iosMap) else IosConfig.fromMap(map),
                http = if (httpMap != null) HttpConfig.fromMap(httpMap) else HttpConfig.fromMap(map),
                logger = if (loggerMap != null) LoggerConfig.fromMap(loggerMap) else LoggerConfig.fromMap(map),
                motion = if (motionMap != null) MotionConfig.fromMap(motionMap) else MotionConfig.fromMap(map),
                geofence = if (geofenceMap != null) GeofenceConfig.fromMap(geofenceMap) else GeofenceConfig.fromMap(map),
                persistence = if (persistenceMap != null) PersistenceConfig.fromMap(persistenceMap) else PersistenceConfig.fromMap(map),
                audit = if (auditMap != null) AuditConfig.fromMap(auditMap) else AuditConfig.fromMap(map),
                privacyZone = if (privacyZoneMap != null) PrivacyZoneConfig.fromMap(privacyZoneMap) else PrivacyZoneConfig.fromMap(map),
                security = if (securityMap != null) SecurityConfig.fromMap(securityMap) else SecurityConfig.fromMap(map),
                attestation = if (attestationMap != null) AttestationConfig.fromMap(attestationMap) else AttestationConfig.fromMap(map),
            )
        }
    }
}
