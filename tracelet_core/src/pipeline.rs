//! Location pipeline: the Kalman smoother, the processor that accepts or rejects each fix,
//! the adaptive distance filter and the battery budget.
//!
//! Battery levels are fractions (0.0 empty .. 1.0 full); drain budgets are percent per hour.

use std::sync::Mutex;

use crate::ffi::{call, lift, lower, new_handle, take, RustBuffer, RustCallStatus};
use crate::geometry::haversine_m;

record! {
    pub struct LatLng { latitude: f64, longitude: f64 }
}

wire_enum! {
    pub enum ActivityType { Still, Walking, Running, OnBicycle, InVehicle, Unknown }
}

wire_enum! {
    pub enum ActivityConfidence { Low, Medium, High }
}

wire_enum! {
    pub enum AdaptiveSource { Activity, Speed, Static }
}

record! {
    pub struct AdaptiveContext {
        battery_level: f64,
        is_charging: bool,
        activity_type: ActivityType,
        activity_confidence: ActivityConfidence,
        speed: f64,
    }
}

record! {
    pub struct AdaptiveSamplingResult {
        effective_distance_filter: f64,
        base_distance_filter: f64,
        activity_factor: f64,
        battery_factor: f64,
        speed_factor: f64,
        source: AdaptiveSource,
    }
}

record! {
    pub struct LocationProcessorResult {
        accepted: bool,
        effective_speed: f64,
        odometer_delta: f64,
        distance: f64,
        reason: Option<String>,
        error_message: Option<String>,
        is_error: bool,
    }
}

record! {
    pub struct BudgetAdjustmentEvent {
        current_battery_drain: f64,
        target_budget: f64,
        new_distance_filter: f64,
        new_desired_accuracy: i32,
        new_periodic_interval: Option<i32>,
    }
}

/// How fast (m/s) the true position may wander between fixes: the process noise of the filter.
const KALMAN_Q_MPS: f64 = 3.0;

/// Distance-filter factor for a speed: grows by `multiplier` for every 10 m/s.
fn elastic_factor(speed: f64, multiplier: f64) -> f64 {
    1.0 + multiplier.max(0.0) * speed.max(0.0) / 10.0
}

#[derive(Default)]
struct KalmanState {
    /// Filtered position (degrees), its variance (m²) and time (ms), once a fix arrived.
    lat: f64,
    lng: f64,
    variance: f64,
    ts: i64,
    initialized: bool,
    speed: f64,
}

/// A 1-D Kalman filter per axis; both axes share one variance in metres², since a fix's accuracy
/// is a radius.
#[derive(Default)]
pub struct KalmanLocationFilter(Mutex<KalmanState>);

impl KalmanLocationFilter {
    pub fn process(&self, lat: f64, lng: f64, accuracy: f64, ts: i64) -> LatLng {
        let mut k = self.0.lock().unwrap();
        let meas_var = accuracy.max(1.0).powi(2);
        if !k.initialized {
            *k = KalmanState { lat, lng, variance: meas_var, ts, initialized: true, speed: 0.0 };
            return LatLng { latitude: lat, longitude: lng };
        }
        let dt = (ts - k.ts) as f64 / 1000.0;
        if dt > 0.0 {
            // The longer since the last fix, the less the estimate is trusted.
            k.variance += dt * KALMAN_Q_MPS * KALMAN_Q_MPS;
        }
        let gain = k.variance / (k.variance + meas_var);
        let (lat0, lng0) = (k.lat, k.lng);
        k.lat += gain * (lat - k.lat);
        k.lng += gain * (lng - k.lng);
        k.variance *= 1.0 - gain;
        if dt > 0.0 {
            k.speed = haversine_m(lat0, lng0, k.lat, k.lng) / dt;
            k.ts = ts;
        }
        LatLng { latitude: k.lat, longitude: k.lng }
    }

    pub fn is_initialized(&self) -> bool {
        self.0.lock().unwrap().initialized
    }

    pub fn estimated_speed(&self) -> f64 {
        self.0.lock().unwrap().speed
    }

    pub fn reset(&self) {
        *self.0.lock().unwrap() = KalmanState::default();
    }
}

pub struct AdaptiveSamplingEngine {
    base_distance_filter: f64,
    elasticity_multiplier: f64,
}

impl AdaptiveSamplingEngine {
    pub fn compute(&self, c: &AdaptiveContext) -> AdaptiveSamplingResult {
        use ActivityType::*;
        // Standing still needs few fixes, walking many; a vehicle's speed factor adds the rest.
        let raw: f64 = match c.activity_type {
            Still => 2.0,
            Walking => 0.5,
            Running => 0.75,
            InVehicle => 1.5,
            OnBicycle | Unknown => 1.0,
        };
        let weight = match c.activity_confidence {
            ActivityConfidence::Low => 0.0,
            ActivityConfidence::Medium => 0.5,
            ActivityConfidence::High => 1.0,
        };
        let activity_factor = 1.0 + (raw - 1.0) * weight;
        let battery_factor = match c.battery_level {
            _ if c.is_charging => 1.0,
            b if b < 0.1 => 3.0,
            b if b < 0.2 => 2.0,
            b if b < 0.5 => 1.25,
            _ => 1.0,
        };
        let speed_factor = elastic_factor(c.speed, self.elasticity_multiplier);
        // The source is whichever of activity and speed moved the filter more; STATIC when neither did.
        let (a, v) = (activity_factor.ln().abs(), speed_factor.ln().abs());
        let source = if a < 1e-9 && v < 1e-9 {
            AdaptiveSource::Static
        } else if a >= v {
            AdaptiveSource::Activity
        } else {
            AdaptiveSource::Speed
        };
        AdaptiveSamplingResult {
            effective_distance_filter: self.base_distance_filter * activity_factor * battery_factor * speed_factor,
            base_distance_filter: self.base_distance_filter,
            activity_factor,
            battery_factor,
            speed_factor,
            source,
        }
    }
}

pub struct ProcessorConfig {
    distance_filter: f64,
    disable_elasticity: bool,
    elasticity_multiplier: f64,
    enable_adaptive_mode: bool,
    tracking_accuracy_threshold: i32,
    filter_policy: i32,
    max_implied_speed: i32,
    odometer_accuracy_threshold: i32,
    reject_mock_locations: bool,
    enable_sparse_updates: bool,
    sparse_distance_threshold: f64,
    sparse_max_idle_seconds: i32,
}

#[derive(Default)]
struct ProcessorState {
    /// The last accepted fix: latitude, longitude, time (ms).
    last: Option<(f64, f64, i64)>,
    effective_speed: f64,
}

/// Accepts or rejects each fix. Thresholds of 0 or less are off. `filter_policy` 0 rejects fixes
/// failing the accuracy or implied-speed check; any other policy lets them through (only mock and
/// distance filtering apply). `mock_detection_level` is the tier of detection that produced the
/// caller's isMock flag: the core sees no other evidence, so every level honours that flag.
pub struct LocationProcessor {
    cfg: ProcessorConfig,
    state: Mutex<ProcessorState>,
}

fn rejected(reason: &str, effective_speed: f64, distance: f64) -> LocationProcessorResult {
    LocationProcessorResult { effective_speed, distance, reason: Some(reason.into()), ..Default::default() }
}

impl LocationProcessor {
    #[allow(clippy::too_many_arguments)]
    pub fn process(&self, lat: f64, lng: f64, accuracy: f64, speed: f64, ts: i64, is_mock: bool, ctx: Option<AdaptiveContext>) -> LocationProcessorResult {
        let c = &self.cfg;
        let mut st = self.state.lock().unwrap();
        if !(lat.is_finite() && lng.is_finite() && lat.abs() <= 90.0 && lng.abs() <= 180.0) {
            let msg = format!("invalid coordinate {lat},{lng}");
            return LocationProcessorResult { reason: Some("invalid_coordinate".into()), error_message: Some(msg), is_error: true, ..Default::default() };
        }
        if c.reject_mock_locations && is_mock {
            return rejected("mock_location", 0.0, 0.0);
        }
        let filtering = c.filter_policy == 0;
        if filtering && c.tracking_accuracy_threshold > 0 && accuracy > c.tracking_accuracy_threshold as f64 {
            return rejected("low_accuracy", 0.0, 0.0);
        }
        let Some((plat, plng, pts)) = st.last else {
            let effective_speed = speed.max(0.0);
            *st = ProcessorState { last: Some((lat, lng, ts)), effective_speed };
            return LocationProcessorResult { accepted: true, effective_speed, ..Default::default() };
        };
        let distance = haversine_m(plat, plng, lat, lng);
        // A repeated timestamp counts as 1 ms, so any movement in it reads as a jump.
        let dt = ((ts - pts) as f64 / 1000.0).max(0.001);
        let implied = distance / dt;
        let effective_speed = if speed > 0.0 { speed } else { implied };
        if filtering && c.max_implied_speed > 0 && implied > c.max_implied_speed as f64 {
            return rejected("implied_speed", effective_speed, distance);
        }
        let elasticity = if c.disable_elasticity { 0.0 } else { c.elasticity_multiplier };
        let mut filter = match ctx {
            Some(ctx) if c.enable_adaptive_mode => {
                let engine = AdaptiveSamplingEngine { base_distance_filter: c.distance_filter, elasticity_multiplier: elasticity };
                engine.compute(&ctx).effective_distance_filter
            }
            _ => c.distance_filter * elastic_factor(effective_speed, elasticity),
        };
        let mut reason = "distance_filter";
        if c.enable_sparse_updates && c.sparse_distance_threshold > filter {
            filter = c.sparse_distance_threshold;
            reason = "sparse_distance";
        }
        // In sparse mode a fix goes through anyway once the track has been idle too long.
        let idle = c.enable_sparse_updates && c.sparse_max_idle_seconds > 0 && dt >= c.sparse_max_idle_seconds as f64;
        if distance < filter && !idle {
            return rejected(reason, effective_speed, distance);
        }
        let odometer = c.odometer_accuracy_threshold <= 0 || accuracy <= c.odometer_accuracy_threshold as f64;
        *st = ProcessorState { last: Some((lat, lng, ts)), effective_speed };
        LocationProcessorResult {
            accepted: true,
            effective_speed,
            odometer_delta: if odometer { distance } else { 0.0 },
            distance,
            ..Default::default()
        }
    }
}

/// Drain is measured over at least this long, since levels move in 1 % steps.
const BUDGET_MIN_WINDOW_MS: i64 = 15 * 60 * 1000;
/// Loosening stops at this multiple of the initial distance filter and periodic interval.
const BUDGET_MAX_SCALE: f64 = 8.0;
/// The loosest accuracy tier the budget picks (VERY_LOW; PASSIVE would stop fixes of our own).
const BUDGET_MAX_ACCURACY: i32 = 3;

struct BudgetState {
    /// Start of the measuring window: battery level and time.
    window: Option<(f64, i64)>,
    distance_filter: f64,
    accuracy_index: i32,
    periodic_interval: Option<i32>,
}

pub struct BatteryBudgetEngine {
    target: f64,
    initial_distance_filter: f64,
    initial_accuracy_index: i32,
    initial_periodic_interval: Option<i32>,
    state: Mutex<BudgetState>,
}

impl BatteryBudgetEngine {
    fn initial_state(&self) -> BudgetState {
        BudgetState {
            window: None,
            distance_filter: self.initial_distance_filter,
            accuracy_index: self.initial_accuracy_index,
            periodic_interval: self.initial_periodic_interval,
        }
    }

    /// Loosens the settings over budget and tightens them back toward the initial ones when the
    /// drain is under half the budget; an event only when a setting changed.
    pub fn process_sample(&self, level: f64, now: i64) -> Option<BudgetAdjustmentEvent> {
        let mut st = self.state.lock().unwrap();
        let Some((start_level, start)) = st.window else {
            st.window = Some((level, now));
            return None;
        };
        if level > start_level || now < start {
            // Charging (or a clock step) voids the window.
            st.window = Some((level, now));
            return None;
        }
        if self.target <= 0.0 || now - start < BUDGET_MIN_WINDOW_MS {
            return None;
        }
        let drain = (start_level - level) * 100.0 / ((now - start) as f64 / 3_600_000.0);
        let (df, acc, periodic) = (st.distance_filter, st.accuracy_index, st.periodic_interval);
        let init = self.initial_periodic_interval;
        if drain > self.target {
            st.distance_filter = (df * 1.5).min(self.initial_distance_filter * BUDGET_MAX_SCALE).max(df);
            st.accuracy_index = (acc + 1).min(BUDGET_MAX_ACCURACY.max(self.initial_accuracy_index));
            st.periodic_interval = periodic.zip(init).map(|(p, i)| (p * 2).min((i as f64 * BUDGET_MAX_SCALE) as i32).max(p));
        } else if drain < self.target * 0.5 {
            st.distance_filter = (df / 1.5).max(self.initial_distance_filter).min(df);
            st.accuracy_index = (acc - 1).max(self.initial_accuracy_index).min(acc);
            st.periodic_interval = periodic.zip(init).map(|(p, i)| (p / 2).max(i).min(p));
        } else {
            return None;
        }
        if (st.distance_filter, st.accuracy_index, st.periodic_interval) == (df, acc, periodic) {
            return None;
        }
        // The new settings are measured afresh.
        st.window = Some((level, now));
        Some(BudgetAdjustmentEvent {
            current_battery_drain: drain,
            target_budget: self.target,
            new_distance_filter: st.distance_filter,
            new_desired_accuracy: st.accuracy_index,
            new_periodic_interval: st.periodic_interval,
        })
    }
}

handle_fns!(KalmanLocationFilter, uniffi_tracelet_core_fn_clone_kalmanlocationfilter, uniffi_tracelet_core_fn_free_kalmanlocationfilter);
handle_fns!(AdaptiveSamplingEngine, uniffi_tracelet_core_fn_clone_adaptivesamplingengine, uniffi_tracelet_core_fn_free_adaptivesamplingengine);
handle_fns!(LocationProcessor, uniffi_tracelet_core_fn_clone_locationprocessor, uniffi_tracelet_core_fn_free_locationprocessor);
handle_fns!(BatteryBudgetEngine, uniffi_tracelet_core_fn_clone_batterybudgetengine, uniffi_tracelet_core_fn_free_batterybudgetengine);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_kalmanlocationfilter_new(s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(KalmanLocationFilter::default()))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_estimated_speed(h: u64, s: &mut RustCallStatus) -> f64 {
    call(s, || take::<KalmanLocationFilter>(h).estimated_speed())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_is_initialized(h: u64, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<KalmanLocationFilter>(h).is_initialized() as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_process(h: u64, lat: f64, lng: f64, accuracy: f64, ts: i64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<KalmanLocationFilter>(h).process(lat, lng, accuracy, ts)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_kalmanlocationfilter_reset(h: u64, s: &mut RustCallStatus) {
    call(s, || take::<KalmanLocationFilter>(h).reset())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_adaptivesamplingengine_new(base_distance_filter: f64, elasticity_multiplier: f64, s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(AdaptiveSamplingEngine { base_distance_filter, elasticity_multiplier }))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_adaptivesamplingengine_compute(h: u64, context: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<AdaptiveSamplingEngine>(h).compute(&lift(context))))
}

#[no_mangle]
#[allow(clippy::too_many_arguments)]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_locationprocessor_new(
    distance_filter: f64,
    disable_elasticity: i8,
    elasticity_multiplier: f64,
    enable_adaptive_mode: i8,
    tracking_accuracy_threshold: i32,
    filter_policy: i32,
    max_implied_speed: i32,
    odometer_accuracy_threshold: i32,
    reject_mock_locations: i8,
    _mock_detection_level: i32,
    enable_sparse_updates: i8,
    sparse_distance_threshold: f64,
    sparse_max_idle_seconds: i32,
    s: &mut RustCallStatus,
) -> u64 {
    call(s, || {
        let cfg = ProcessorConfig {
            distance_filter,
            disable_elasticity: disable_elasticity != 0,
            elasticity_multiplier,
            enable_adaptive_mode: enable_adaptive_mode != 0,
            tracking_accuracy_threshold,
            filter_policy,
            max_implied_speed,
            odometer_accuracy_threshold,
            reject_mock_locations: reject_mock_locations != 0,
            enable_sparse_updates: enable_sparse_updates != 0,
            sparse_distance_threshold,
            sparse_max_idle_seconds,
        };
        new_handle(LocationProcessor { cfg, state: Mutex::default() })
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_locationprocessor_has_last_location(h: u64, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<LocationProcessor>(h).state.lock().unwrap().last.is_some() as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_locationprocessor_last_effective_speed(h: u64, s: &mut RustCallStatus) -> f64 {
    call(s, || take::<LocationProcessor>(h).state.lock().unwrap().effective_speed)
}

#[no_mangle]
#[allow(clippy::too_many_arguments)]
pub extern "C" fn uniffi_tracelet_core_fn_method_locationprocessor_process(
    h: u64,
    lat: f64,
    lng: f64,
    accuracy: f64,
    speed: f64,
    ts: i64,
    is_mock: i8,
    adaptive_context: RustBuffer,
    s: &mut RustCallStatus,
) -> RustBuffer {
    call(s, || lower(&take::<LocationProcessor>(h).process(lat, lng, accuracy, speed, ts, is_mock != 0, lift(adaptive_context))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_locationprocessor_reset(h: u64, s: &mut RustCallStatus) {
    call(s, || *take::<LocationProcessor>(h).state.lock().unwrap() = ProcessorState::default())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_batterybudgetengine_new(
    target_budget_per_hour: f64,
    initial_distance_filter: f64,
    initial_accuracy_index: i32,
    initial_periodic_interval: RustBuffer,
    s: &mut RustCallStatus,
) -> u64 {
    call(s, || {
        let periodic: Option<i32> = lift(initial_periodic_interval);
        let state = BudgetState { window: None, distance_filter: initial_distance_filter, accuracy_index: initial_accuracy_index, periodic_interval: periodic };
        new_handle(BatteryBudgetEngine {
            target: target_budget_per_hour,
            initial_distance_filter,
            initial_accuracy_index,
            initial_periodic_interval: periodic,
            state: Mutex::new(state),
        })
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_batterybudgetengine_accuracy_index(h: u64, s: &mut RustCallStatus) -> i32 {
    call(s, || take::<BatteryBudgetEngine>(h).state.lock().unwrap().accuracy_index)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_batterybudgetengine_distance_filter(h: u64, s: &mut RustCallStatus) -> f64 {
    call(s, || take::<BatteryBudgetEngine>(h).state.lock().unwrap().distance_filter)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_batterybudgetengine_periodic_interval(h: u64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<BatteryBudgetEngine>(h).state.lock().unwrap().periodic_interval))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_batterybudgetengine_process_sample(h: u64, battery_level: f64, now_ms: i64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<BatteryBudgetEngine>(h).process_sample(battery_level, now_ms)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_batterybudgetengine_reset(h: u64, s: &mut RustCallStatus) {
    call(s, || {
        let e = take::<BatteryBudgetEngine>(h);
        let fresh = e.initial_state();
        *e.state.lock().unwrap() = fresh;
    })
}
