//! Driving safety: the TelematicsEngine that scores driving from successive fixes, the
//! ImpactDetector that turns impact windows into pending crash/fall events awaiting confirmation,
//! and the CrashModel, a tree ensemble that gives a crash probability.

use crate::ffi::{call, call_err, lift, lift_str, lower, new_handle, take, Bytes, RustBuffer, RustCallStatus, TraceletError};
use serde_json::Value;
use std::sync::Mutex;

const G: f64 = 9.80665;

record! {
    /// Thresholds in g and km/h, durations in ms.
    pub struct TelematicsConfig {
        harsh_braking_g: f64,
        harsh_acceleration_g: f64,
        harsh_cornering_g: f64,
        speed_limit_kmh: f64,
        speeding_tolerance_kmh: f64,
        speeding_min_duration_ms: i64,
        min_speed_for_events_kmh: f64,
        event_debounce_ms: i64,
    }
}

record! {
    /// `kind` is harsh_braking, harsh_acceleration, harsh_cornering or speeding; `speed` is the
    /// fix's speed in m/s; `value` the measured g (km/h for speeding); `severity` is value over
    /// threshold (the limit for speeding) halved and capped at 1, so 0.5 at the threshold.
    pub struct DrivingEvent {
        kind: String,
        severity: f64,
        speed: f64,
        value: f64,
        latitude: f64,
        longitude: f64,
        timestamp_ms: i64,
    }
}

record! {
    pub struct ImpactConfig {
        enable_crash: bool,
        enable_fall: bool,
        crash_g_threshold: f64,
        crash_min_speed_kmh: f64,
        fall_g_threshold: f64,
        confirm_window_ms: i64,
        min_confidence: f64,
    }
}

record! {
    /// `kind` is crash or fall; `speed_before` in m/s.
    pub struct ImpactEvent {
        kind: String,
        id: i64,
        confidence: f64,
        peak_g: f64,
        speed_before: f64,
        latitude: f64,
        longitude: f64,
        timestamp_ms: i64,
        confirm_deadline_ms: i64,
    }
}

/// Defaults used when the caller passes no config: the usual fleet-telematics thresholds
/// (0.4 g braking, 0.35 g acceleration, 0.4 g cornering), 120 km/h limit with 10 km/h tolerance
/// held for 10 s, no events below 10 km/h, at most one event of a kind per 5 s.
impl TelematicsConfig {
    fn defaults() -> Self {
        TelematicsConfig {
            harsh_braking_g: 0.4,
            harsh_acceleration_g: 0.35,
            harsh_cornering_g: 0.4,
            speed_limit_kmh: 120.0,
            speeding_tolerance_kmh: 10.0,
            speeding_min_duration_ms: 10_000,
            min_speed_for_events_kmh: 10.0,
            event_debounce_ms: 5_000,
        }
    }
}

const KINDS: [&str; 4] = ["harsh_braking", "harsh_acceleration", "harsh_cornering", "speeding"];

#[derive(Default)]
struct TelematicsState {
    /// The previous fix: speed (m/s), heading (degrees, negative when unknown), timestamp.
    last: Option<(f64, f64, i64)>,
    speeding_since: Option<i64>,
    speeding_reported: bool,
    last_event_ms: [Option<i64>; 4],
    /// Sum of the severities of all events since the last reset.
    penalty: f64,
}

pub struct TelematicsEngine {
    config: TelematicsConfig,
    state: Mutex<TelematicsState>,
}

/// Each unit of severity costs this many points of the 100-point score.
const SCORE_PER_SEVERITY: f64 = 10.0;

impl TelematicsEngine {
    fn process_fix(&self, speed: f64, heading: f64, lat: f64, lng: f64, ts: i64) -> Vec<DrivingEvent> {
        let c = &self.config;
        // Android reports an unknown speed as negative; such a fix says nothing about the driving.
        if !(speed >= 0.0) {
            return Vec::new();
        }
        let mut st = self.state.lock().unwrap();
        // (kind index, measured value, its threshold)
        let mut found: Vec<(usize, f64, f64)> = Vec::new();
        let kmh = speed * 3.6;
        if let Some((ps, ph, pts)) = st.last {
            let dt = (ts - pts) as f64 / 1000.0;
            if dt > 0.0 && ps.max(speed) * 3.6 >= c.min_speed_for_events_kmh {
                let long_g = (speed - ps) / dt / G;
                if -long_g >= c.harsh_braking_g {
                    found.push((0, -long_g, c.harsh_braking_g));
                } else if long_g >= c.harsh_acceleration_g {
                    found.push((1, long_g, c.harsh_acceleration_g));
                }
                if heading >= 0.0 && ph >= 0.0 {
                    // Lateral acceleration = speed × yaw rate, the heading change taken the short way round.
                    let dh = ((heading - ph + 540.0) % 360.0 - 180.0).to_radians();
                    let lat_g = ((speed + ps) / 2.0 * dh / dt).abs() / G;
                    if lat_g >= c.harsh_cornering_g {
                        found.push((2, lat_g, c.harsh_cornering_g));
                    }
                }
            }
        }
        if kmh > c.speed_limit_kmh + c.speeding_tolerance_kmh && kmh >= c.min_speed_for_events_kmh {
            let since = *st.speeding_since.get_or_insert(ts);
            if !st.speeding_reported && ts - since >= c.speeding_min_duration_ms {
                st.speeding_reported = true;
                found.push((3, kmh, c.speed_limit_kmh.max(1.0)));
            }
        } else {
            st.speeding_since = None;
            st.speeding_reported = false;
        }
        st.last = Some((speed, heading, ts));
        let mut events = Vec::new();
        for (k, value, threshold) in found {
            if st.last_event_ms[k].map_or(false, |t| ts - t < c.event_debounce_ms) {
                continue;
            }
            st.last_event_ms[k] = Some(ts);
            let severity = (value / threshold / 2.0).min(1.0);
            st.penalty += severity;
            events.push(DrivingEvent {
                kind: KINDS[k].to_string(),
                severity,
                speed,
                value,
                latitude: lat,
                longitude: lng,
                timestamp_ms: ts,
            });
        }
        events
    }

    fn current_score(&self) -> f64 {
        (100.0 - self.state.lock().unwrap().penalty * SCORE_PER_SEVERITY).max(0.0)
    }
}

handle_fns!(TelematicsEngine, uniffi_tracelet_core_fn_clone_telematicsengine, uniffi_tracelet_core_fn_free_telematicsengine);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_telematicsengine_new(config: RustBuffer, s: &mut RustCallStatus) -> u64 {
    call(s, || {
        let config = lift::<Option<TelematicsConfig>>(config).unwrap_or_else(TelematicsConfig::defaults);
        new_handle(TelematicsEngine { config, state: Mutex::default() })
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_telematicsengine_current_score(ptr: u64, s: &mut RustCallStatus) -> f64 {
    call(s, || take::<TelematicsEngine>(ptr).current_score())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_telematicsengine_process_fix(
    ptr: u64, speed: f64, heading: f64, latitude: f64, longitude: f64, timestamp_ms: i64, s: &mut RustCallStatus,
) -> RustBuffer {
    call(s, || lower(&take::<TelematicsEngine>(ptr).process_fix(speed, heading, latitude, longitude, timestamp_ms)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_telematicsengine_reset(ptr: u64, s: &mut RustCallStatus) {
    call(s, || *take::<TelematicsEngine>(ptr).state.lock().unwrap() = TelematicsState::default())
}

/// Defaults used when the caller passes no config: crashes at 4 g above 15 km/h, falls at 3 g,
/// 30 s for the user to cancel, events below 0.5 confidence dropped.
impl ImpactConfig {
    fn defaults() -> Self {
        ImpactConfig {
            enable_crash: true,
            enable_fall: true,
            crash_g_threshold: 4.0,
            crash_min_speed_kmh: 15.0,
            fall_g_threshold: 3.0,
            confirm_window_ms: 30_000,
            min_confidence: 0.5,
        }
    }
}

#[derive(Default)]
struct ImpactState {
    next_id: i64,
    pending: Vec<ImpactEvent>,
}

pub struct ImpactDetector {
    config: ImpactConfig,
    state: Mutex<ImpactState>,
}

/// A gyro peak past this (degrees/s) suggests the phone tumbled with the vehicle.
const TUMBLE_DPS: f64 = 200.0;

impl ImpactDetector {
    /// Confidence from the signals: 0.4, plus up to 0.3 for how far the peak passes its threshold
    /// (full at twice it), 0.15 for stillness after the impact and 0.15 for a tumbling gyro (crash)
    /// or a free fall before it (fall). For a crash, a crash-model probability p in [0, 1] (pass a
    /// negative value when no model ran) averages in: (signals + p) / 2, never below the signal
    /// confidence when p reaches crashProbaThreshold.
    fn on_window(
        &self, peak_g: f64, speed_mps: f64, gyro_dps: f64, free_fall: bool, still: bool, on_foot: bool,
        lat: f64, lng: f64, now: i64, p: f64, p_threshold: f64,
    ) -> Option<ImpactEvent> {
        let c = &self.config;
        let crash = c.enable_crash && peak_g >= c.crash_g_threshold && speed_mps * 3.6 >= c.crash_min_speed_kmh && !on_foot;
        let fall = !crash && c.enable_fall && peak_g >= c.fall_g_threshold && (on_foot || free_fall);
        if !crash && !fall {
            return None;
        }
        let threshold = if crash { c.crash_g_threshold } else { c.fall_g_threshold };
        let excess = ((peak_g / threshold.max(f64::MIN_POSITIVE)) - 1.0).clamp(0.0, 1.0);
        let extra = if crash { gyro_dps.abs() >= TUMBLE_DPS } else { free_fall };
        let signals = 0.4 + 0.3 * excess + 0.15 * (still as u8 as f64) + 0.15 * (extra as u8 as f64);
        let mut confidence = signals;
        if crash && (0.0..=1.0).contains(&p) {
            confidence = (signals + p) / 2.0;
            if p >= p_threshold {
                confidence = confidence.max(signals);
            }
        }
        if confidence < c.min_confidence {
            return None;
        }
        let mut st = self.state.lock().unwrap();
        st.next_id += 1;
        let event = ImpactEvent {
            kind: if crash { "crash" } else { "fall" }.to_string(),
            id: st.next_id,
            confidence: confidence.min(1.0),
            peak_g,
            speed_before: speed_mps,
            latitude: lat,
            longitude: lng,
            timestamp_ms: now,
            confirm_deadline_ms: now + c.confirm_window_ms,
        };
        st.pending.push(event.clone());
        Some(event)
    }

    /// Raises the newest still-open pending event (of `kind` when given) by 0.1 when `ok` holds for it.
    fn corroborate(&self, now: i64, kind: Option<&str>, ok: impl Fn(&ImpactEvent) -> bool) -> bool {
        let mut st = self.state.lock().unwrap();
        let ev = st.pending.iter_mut().rev().find(|e| e.confirm_deadline_ms > now && kind.map_or(true, |k| e.kind == k));
        match ev {
            Some(e) if ok(e) => {
                e.confidence = (e.confidence + 0.1).min(1.0);
                true
            }
            _ => false,
        }
    }
}

handle_fns!(ImpactDetector, uniffi_tracelet_core_fn_clone_impactdetector, uniffi_tracelet_core_fn_free_impactdetector);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_impactdetector_new(config: RustBuffer, s: &mut RustCallStatus) -> u64 {
    call(s, || {
        let config = lift::<Option<ImpactConfig>>(config).unwrap_or_else(ImpactConfig::defaults);
        new_handle(ImpactDetector { config, state: Mutex::default() })
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_cancel(ptr: u64, id: i64, s: &mut RustCallStatus) -> i8 {
    call(s, || {
        let d = take::<ImpactDetector>(ptr);
        let mut st = d.state.lock().unwrap();
        let before = st.pending.len();
        st.pending.retain(|e| e.id != id);
        (st.pending.len() != before) as i8
    })
}

/// Removes and returns the events whose deadline has been reached: nobody cancelled them in time.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_check_confirmations(ptr: u64, now_ms: i64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || {
        let d = take::<ImpactDetector>(ptr);
        let mut st = d.state.lock().unwrap();
        let (due, open): (Vec<_>, Vec<_>) = st.pending.drain(..).partition(|e| e.confirm_deadline_ms <= now_ms);
        st.pending = open;
        lower(&due)
    })
}

/// An explicit confirmation (e.g. by the user) emits the event at once, deadline or not.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_confirm(ptr: u64, id: i64, _now_ms: i64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || {
        let d = take::<ImpactDetector>(ptr);
        let mut st = d.state.lock().unwrap();
        let i = st.pending.iter().position(|e| e.id == id);
        lower(&i.map(|i| st.pending.remove(i)))
    })
}

/// A change of at least 0.1 hPa (about a metre of height) backs a crash roll-over or a fall.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_corroborate_barometric(ptr: u64, pressure_delta_hpa: f64, now_ms: i64, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<ImpactDetector>(ptr).corroborate(now_ms, None, |_| pressure_delta_hpa.abs() >= 0.1) as i8)
}

/// A crash is backed when the speed dropped by at least 10 km/h across the impact.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_corroborate_dv(ptr: u64, speed_after_mps: f64, now_ms: i64, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<ImpactDetector>(ptr).corroborate(now_ms, Some("crash"), |e| (e.speed_before - speed_after_mps) * 3.6 >= 10.0) as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_on_impact_window(
    ptr: u64, peak_g: f64, speed_before_mps: f64, gyro_peak_dps: f64, was_in_free_fall: i8, post_impact_still: i8, is_on_foot: i8,
    latitude: f64, longitude: f64, now_ms: i64, crash_proba: f64, crash_proba_threshold: f64, s: &mut RustCallStatus,
) -> RustBuffer {
    call(s, || {
        let d = take::<ImpactDetector>(ptr);
        lower(&d.on_window(
            peak_g, speed_before_mps, gyro_peak_dps, was_in_free_fall != 0, post_impact_still != 0, is_on_foot != 0,
            latitude, longitude, now_ms, crash_proba, crash_proba_threshold,
        ))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_pending_count(ptr: u64, s: &mut RustCallStatus) -> i32 {
    call(s, || take::<ImpactDetector>(ptr).state.lock().unwrap().pending.len() as i32)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_impactdetector_reset(ptr: u64, s: &mut RustCallStatus) {
    call(s, || take::<ImpactDetector>(ptr).state.lock().unwrap().pending.clear())
}

enum Node {
    Split { feature: usize, threshold: f64, left: Box<Node>, right: Box<Node> },
    Leaf(f64),
}

/// A tree ensemble loaded from this JSON form:
/// `{"feature_names": ["peak_g", ...], "trees": [node, ...]}` where a node is either a split
/// `{"feature": <index into feature_names>, "threshold": t, "left": node, "right": node}` or a leaf
/// `{"value": v}`. A split goes left when the feature is <= t, right otherwise (also when the
/// feature is missing or NaN). predict_proba is the mean of the trees' leaf values, so leaves hold
/// probabilities in [0, 1].
pub struct CrashModel {
    feature_names: Vec<String>,
    trees: Vec<Node>,
}

fn bad(what: &str) -> TraceletError {
    TraceletError::Config(format!("crash model: {what}"))
}

fn parse_node(v: &Value, features: usize) -> Result<Node, TraceletError> {
    if let Some(value) = v.get("value") {
        return Ok(Node::Leaf(value.as_f64().ok_or_else(|| bad("leaf value is not a number"))?));
    }
    let feature = v.get("feature").and_then(Value::as_u64).filter(|&f| (f as usize) < features).ok_or_else(|| bad("bad split feature"))?;
    let threshold = v.get("threshold").and_then(Value::as_f64).ok_or_else(|| bad("bad split threshold"))?;
    let child = |k: &str| v.get(k).ok_or_else(|| bad("split without children")).and_then(|c| parse_node(c, features)).map(Box::new);
    Ok(Node::Split { feature: feature as usize, threshold, left: child("left")?, right: child("right")? })
}

impl CrashModel {
    fn from_json(json: &str) -> Result<Self, TraceletError> {
        let v: Value = serde_json::from_str(json).map_err(|e| bad(&e.to_string()))?;
        let feature_names: Vec<String> = v
            .get("feature_names")
            .and_then(Value::as_array)
            .and_then(|a| a.iter().map(|n| n.as_str().map(str::to_string)).collect())
            .ok_or_else(|| bad("feature_names must be a list of strings"))?;
        let trees = v
            .get("trees")
            .and_then(Value::as_array)
            .filter(|t| !t.is_empty())
            .ok_or_else(|| bad("trees must be a non-empty list"))?
            .iter()
            .map(|t| parse_node(t, feature_names.len()))
            .collect::<Result<Vec<_>, _>>()?;
        Ok(CrashModel { feature_names, trees })
    }

    fn predict_proba(&self, x: &[f64]) -> f64 {
        let leaf = |mut n: &Node| loop {
            match n {
                Node::Leaf(v) => return *v,
                Node::Split { feature, threshold, left, right } => {
                    n = if x.get(*feature).map_or(false, |f| f <= threshold) { left } else { right }
                }
            }
        };
        self.trees.iter().map(leaf).sum::<f64>() / self.trees.len() as f64
    }
}

handle_fns!(CrashModel, uniffi_tracelet_core_fn_clone_crashmodel, uniffi_tracelet_core_fn_free_crashmodel);

/// `blob` comes from DatabaseManager.encryptPayload under the UTF-8 `key`; a blob that does not
/// verify under the key is refused.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_crashmodel_from_encrypted(blob: RustBuffer, key: RustBuffer, s: &mut RustCallStatus) -> u64 {
    call_err(s, || {
        let (blob, key) = (lift::<Bytes>(blob).0, lift::<Bytes>(key).0);
        let key = String::from_utf8(key).map_err(|_| bad("key is not UTF-8"))?;
        let plain = crate::storage::decrypt_payload(&key, &blob).ok_or_else(|| bad("blob does not decrypt with this key"))?;
        let json = String::from_utf8(plain).map_err(|_| bad("decrypted model is not UTF-8"))?;
        Ok(new_handle(CrashModel::from_json(&json)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_crashmodel_from_json(json: RustBuffer, s: &mut RustCallStatus) -> u64 {
    call_err(s, || Ok(new_handle(CrashModel::from_json(&lift_str(json))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_crashmodel_feature_names(ptr: u64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<CrashModel>(ptr).feature_names))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_crashmodel_is_crash(ptr: u64, features: RustBuffer, threshold: f64, s: &mut RustCallStatus) -> i8 {
    call(s, || (take::<CrashModel>(ptr).predict_proba(&lift::<Vec<f64>>(features)) >= threshold) as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_crashmodel_predict_proba(ptr: u64, features: RustBuffer, s: &mut RustCallStatus) -> f64 {
    call(s, || take::<CrashModel>(ptr).predict_proba(&lift::<Vec<f64>>(features)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_crashmodel_tree_count(ptr: u64, s: &mut RustCallStatus) -> i32 {
    call(s, || take::<CrashModel>(ptr).trees.len() as i32)
}
