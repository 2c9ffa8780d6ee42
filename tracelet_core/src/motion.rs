//! Motion and trips: accelerometer window features, the transport-mode classifier, the SMART
//! motion coordinator, the trip manager and the tracking-schedule parser.

use std::sync::Mutex;

use crate::ffi::{call, lift, lower, new_handle, take, RustBuffer, RustCallStatus};
use crate::geometry::haversine_m;

record! {
    /// Accelerometer window features: magnitudes in g, cadence in Hz.
    pub struct AccelWindow {
        mean_g: f64,
        variance: f64,
        peak_g: f64,
        dominant_cadence_hz: f64,
        sample_count: u32,
        duration_ms: i64,
    }
}

record! {
    pub struct ClassifierConfig { mode_switch_dwell_ms: i64, min_confidence: f64 }
}

wire_enum! {
    pub enum TransportMode { Unknown, Still, Walking, Running, Cycling, Vehicle }
}

record! {
    pub struct ModeResult { mode: TransportMode, confidence: f64, changed: bool }
}

wire_enum! {
    pub enum CoordinatorAction { None, SwitchToContinuous, SwitchToStationaryGeofences, SwitchToStationaryPeriodic }
}

wire_enum! {
    pub enum TrackingMode { Continuous, StationaryGeofences, StationaryPeriodic }
}

record! {
    pub struct TripWaypoint { latitude: f64, longitude: f64, timestamp_ms: i64 }
}

record! {
    pub struct TripLocation { latitude: f64, longitude: f64, timestamp_ms: i64 }
}

record! {
    pub struct TripData {
        distance_meters: f64,
        duration_seconds: f64,
        start_location: Option<TripLocation>,
        stop_location: Option<TripLocation>,
        waypoints: Vec<TripWaypoint>,
    }
}

record! {
    pub struct ScheduleAlarms { next_start_ms: i64, next_stop_ms: i64 }
}

// ---- Accelerometer window ----

/// Features of magnitudes sampled evenly over `duration_ms`. The cadence is the frequency, scanned
/// from 0.5 Hz to the Nyquist limit (at most 5 Hz) in 0.05 Hz steps, with the largest DFT power of
/// the signal less its mean; 0 when the window is flat or too short.
pub fn compute_accel_window(m: &[f64], duration_ms: i64) -> AccelWindow {
    let n = m.len();
    let mut w = AccelWindow { sample_count: n as u32, duration_ms, ..Default::default() };
    if n == 0 {
        return w;
    }
    w.mean_g = m.iter().sum::<f64>() / n as f64;
    w.variance = m.iter().map(|x| (x - w.mean_g).powi(2)).sum::<f64>() / n as f64;
    w.peak_g = m.iter().cloned().fold(f64::MIN, f64::max);
    if n < 4 || duration_ms <= 0 || w.variance < 1e-9 {
        return w;
    }
    let fs = n as f64 * 1000.0 / duration_ms as f64;
    let (mut best, mut f) = (0.0, 0.5);
    while f <= (fs / 2.0).min(5.0) + 1e-9 {
        let (mut re, mut im) = (0.0, 0.0);
        for (i, x) in m.iter().enumerate() {
            let a = 2.0 * std::f64::consts::PI * f * i as f64 / fs;
            re += (x - w.mean_g) * a.cos();
            im += (x - w.mean_g) * a.sin();
        }
        if re * re + im * im > best {
            best = re * re + im * im;
            w.dominant_cadence_hz = f;
        }
        f += 0.05;
    }
    w.dominant_cadence_hz = (w.dominant_cadence_hz * 100.0).round() / 100.0;
    w
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_func_compute_accel_window(magnitudes: RustBuffer, duration_ms: i64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&compute_accel_window(&lift::<Vec<f64>>(magnitudes), duration_ms)))
}

// ---- Transport mode classifier ----

/// Mode and confidence of one window: vehicle from speed alone (>= 8 m/s), still when flat and
/// slow, walking or running from a step cadence (1.2-3.5 Hz with a swing of at least 0.1 g),
/// cycling when moving 2.5-8 m/s without steps.
fn infer_mode(w: &AccelWindow, speed: f64) -> (TransportMode, f64) {
    let speed = speed.max(0.0);
    let sd = w.variance.sqrt();
    let cadence = w.dominant_cadence_hz;
    if speed >= 8.0 {
        return (TransportMode::Vehicle, (0.75 + (speed - 8.0) / 40.0).min(0.95));
    }
    if w.sample_count == 0 {
        return (TransportMode::Unknown, 0.0);
    }
    if sd < 0.03 && speed < 0.5 {
        return (TransportMode::Still, 0.9);
    }
    if (1.2..=3.5).contains(&cadence) && sd >= 0.1 {
        return if cadence >= 2.5 || speed >= 3.0 || sd >= 0.5 {
            (TransportMode::Running, 0.8)
        } else {
            (TransportMode::Walking, 0.85)
        };
    }
    if speed >= 2.5 {
        return (TransportMode::Cycling, 0.65);
    }
    (TransportMode::Unknown, 0.3)
}

struct ClassifierState {
    current: TransportMode,
    /// The differing mode seen in every confident window since the given time.
    candidate: Option<(TransportMode, i64)>,
}

pub struct TransportModeClassifier {
    config: ClassifierConfig,
    state: Mutex<ClassifierState>,
}

impl TransportModeClassifier {
    /// Defaults: a 10 s dwell and a 0.6 minimum confidence.
    pub fn new(config: Option<ClassifierConfig>) -> Self {
        let config = config.unwrap_or(ClassifierConfig { mode_switch_dwell_ms: 10_000, min_confidence: 0.6 });
        TransportModeClassifier { config, state: Mutex::new(ClassifierState { current: TransportMode::Unknown, candidate: None }) }
    }

    /// Returns the current mode after this window with this window's confidence. A window below
    /// the minimum confidence is not counted; a differing mode becomes current once confident
    /// windows have shown it for the dwell time.
    pub fn classify(&self, w: &AccelWindow, speed: f64, now_ms: i64) -> ModeResult {
        let (mode, confidence) = infer_mode(w, speed);
        let mut st = self.state.lock().unwrap();
        let mut changed = false;
        if confidence >= self.config.min_confidence {
            if mode == st.current {
                st.candidate = None;
            } else {
                let since = match st.candidate {
                    Some((m, t)) if m == mode => t,
                    _ => now_ms,
                };
                st.candidate = Some((mode, since));
                if now_ms - since >= self.config.mode_switch_dwell_ms {
                    st.current = mode;
                    st.candidate = None;
                    changed = true;
                }
            }
        }
        ModeResult { mode: st.current, confidence, changed }
    }

    pub fn current_mode(&self) -> TransportMode {
        self.state.lock().unwrap().current
    }

    pub fn reset(&self) {
        *self.state.lock().unwrap() = ClassifierState { current: TransportMode::Unknown, candidate: None };
    }
}

handle_fns!(TransportModeClassifier, uniffi_tracelet_core_fn_clone_transportmodeclassifier, uniffi_tracelet_core_fn_free_transportmodeclassifier);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_transportmodeclassifier_new(config: RustBuffer, s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(TransportModeClassifier::new(lift(config))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_transportmodeclassifier_classify(ptr: u64, window: RustBuffer, speed_mps: f64, now_ms: i64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<TransportModeClassifier>(ptr).classify(&lift(window), speed_mps, now_ms)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_transportmodeclassifier_current_mode(ptr: u64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<TransportModeClassifier>(ptr).current_mode()))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_transportmodeclassifier_reset(ptr: u64, s: &mut RustCallStatus) {
    call(s, || take::<TransportModeClassifier>(ptr).reset())
}

// ---- SMART motion coordinator ----

struct CoordinatorState {
    speed_moving: bool,
    accel_moving: bool,
    use_geofences: bool,
    mode: TrackingMode,
}

/// Tracks the mode that its returned actions put the SDK in. It starts stationary (in the mode the
/// geofences setting chooses) with both sources still; a host that starts elsewhere says so with
/// `set_current_mode`.
pub struct SmartMotionCoordinator {
    state: Mutex<CoordinatorState>,
}

fn stationary_mode(use_geofences: bool) -> TrackingMode {
    if use_geofences { TrackingMode::StationaryGeofences } else { TrackingMode::StationaryPeriodic }
}

fn switch_to(mode: TrackingMode) -> CoordinatorAction {
    match mode {
        TrackingMode::Continuous => CoordinatorAction::SwitchToContinuous,
        TrackingMode::StationaryGeofences => CoordinatorAction::SwitchToStationaryGeofences,
        TrackingMode::StationaryPeriodic => CoordinatorAction::SwitchToStationaryPeriodic,
    }
}

impl CoordinatorState {
    /// Continuous when either source says moving, stationary when both say still.
    fn decide(&mut self) -> CoordinatorAction {
        let moving = self.speed_moving || self.accel_moving;
        let target = match (self.mode, moving) {
            (TrackingMode::Continuous, false) => stationary_mode(self.use_geofences),
            (TrackingMode::Continuous, true) => return CoordinatorAction::None,
            (_, true) => TrackingMode::Continuous,
            (_, false) => return CoordinatorAction::None,
        };
        self.mode = target;
        switch_to(target)
    }
}

impl SmartMotionCoordinator {
    pub fn new(use_geofences: bool) -> Self {
        let mode = stationary_mode(use_geofences);
        SmartMotionCoordinator { state: Mutex::new(CoordinatorState { speed_moving: false, accel_moving: false, use_geofences, mode }) }
    }

    pub fn on_speed_state_change(&self, moving: bool) -> CoordinatorAction {
        let mut st = self.state.lock().unwrap();
        st.speed_moving = moving;
        st.decide()
    }

    pub fn on_accel_state_change(&self, moving: bool) -> CoordinatorAction {
        let mut st = self.state.lock().unwrap();
        st.accel_moving = moving;
        st.decide()
    }

    /// Stores the setting; while stationary in the other stationary mode, switches to the one it
    /// now chooses.
    pub fn evaluate_configuration_change(&self, use_geofences: bool) -> CoordinatorAction {
        let mut st = self.state.lock().unwrap();
        st.use_geofences = use_geofences;
        let target = stationary_mode(use_geofences);
        if st.mode == TrackingMode::Continuous || st.mode == target {
            return CoordinatorAction::None;
        }
        st.mode = target;
        switch_to(target)
    }
}

handle_fns!(SmartMotionCoordinator, uniffi_tracelet_core_fn_clone_smartmotioncoordinator, uniffi_tracelet_core_fn_free_smartmotioncoordinator);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_smartmotioncoordinator_new(use_geofences: i8, s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(SmartMotionCoordinator::new(use_geofences != 0)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_evaluate_configuration_change(ptr: u64, use_geofences: i8, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<SmartMotionCoordinator>(ptr).evaluate_configuration_change(use_geofences != 0)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_accel_moving(ptr: u64, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<SmartMotionCoordinator>(ptr).state.lock().unwrap().accel_moving as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_is_speed_moving(ptr: u64, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<SmartMotionCoordinator>(ptr).state.lock().unwrap().speed_moving as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_accel_state_change(ptr: u64, moving: i8, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<SmartMotionCoordinator>(ptr).on_accel_state_change(moving != 0)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_on_speed_state_change(ptr: u64, moving: i8, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<SmartMotionCoordinator>(ptr).on_speed_state_change(moving != 0)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_current_mode(ptr: u64, mode: RustBuffer, s: &mut RustCallStatus) {
    call(s, || take::<SmartMotionCoordinator>(ptr).state.lock().unwrap().mode = lift(mode))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_smartmotioncoordinator_set_use_geofences_when_stationary(ptr: u64, use_geofences: i8, s: &mut RustCallStatus) {
    call(s, || take::<SmartMotionCoordinator>(ptr).state.lock().unwrap().use_geofences = use_geofences != 0)
}

// ---- Trips ----

#[derive(Default)]
struct TripState {
    active: bool,
    start: Option<TripLocation>,
    started_at_ms: i64,
    waypoints: Vec<TripWaypoint>,
}

impl TripState {
    fn add(&mut self, latitude: f64, longitude: f64, timestamp_ms: i64) {
        let p = TripWaypoint { latitude, longitude, timestamp_ms };
        if self.waypoints.last() != Some(&p) {
            self.waypoints.push(p);
        }
        if self.start.is_none() {
            self.start = Some(TripLocation { latitude, longitude, timestamp_ms });
        }
    }
}

/// One trip at a time, from motion start to motion stop. Locations carry their fix times
/// (`timestamp_ms`); the duration is measured on the caller's clock (`now_ms`).
#[derive(Default)]
pub struct TripManager {
    state: Mutex<TripState>,
}

impl TripManager {
    pub fn on_motion_state_changed(&self, moving: bool, lat: Option<f64>, lng: Option<f64>, timestamp_ms: i64, now_ms: i64) -> Option<TripData> {
        let mut st = self.state.lock().unwrap();
        let fix = lat.zip(lng);
        if moving {
            if !st.active {
                *st = TripState { active: true, started_at_ms: now_ms, ..Default::default() };
                if let Some((la, lo)) = fix {
                    st.add(la, lo, timestamp_ms);
                }
            }
            return None;
        }
        if !st.active {
            return None;
        }
        if let Some((la, lo)) = fix {
            st.add(la, lo, timestamp_ms);
        }
        let st = std::mem::take(&mut *st);
        let distance_meters = st
            .waypoints
            .windows(2)
            .map(|p| haversine_m(p[0].latitude, p[0].longitude, p[1].latitude, p[1].longitude))
            .sum();
        let stop_location = st.waypoints.last().map(|p| TripLocation { latitude: p.latitude, longitude: p.longitude, timestamp_ms: p.timestamp_ms });
        Some(TripData {
            distance_meters,
            duration_seconds: (now_ms - st.started_at_ms).max(0) as f64 / 1000.0,
            start_location: st.start,
            stop_location,
            waypoints: st.waypoints,
        })
    }
}

handle_fns!(TripManager, uniffi_tracelet_core_fn_clone_tripmanager, uniffi_tracelet_core_fn_free_tripmanager);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_tripmanager_new(s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(TripManager::default()))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_tripmanager_is_trip_active(ptr: u64, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<TripManager>(ptr).state.lock().unwrap().active as i8)
}

/// Adds a waypoint while a trip is active; ignored otherwise.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_tripmanager_on_location_received(ptr: u64, lat: f64, lng: f64, timestamp_ms: i64, s: &mut RustCallStatus) {
    call(s, || {
        let tm = take::<TripManager>(ptr);
        let mut st = tm.state.lock().unwrap();
        if st.active {
            st.add(lat, lng, timestamp_ms);
        }
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_tripmanager_on_motion_state_changed(ptr: u64, moving: i8, lat: RustBuffer, lng: RustBuffer, timestamp_ms: i64, now_ms: i64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<TripManager>(ptr).on_motion_state_changed(moving != 0, lift(lat), lift(lng), timestamp_ms, now_ms)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_tripmanager_reset(ptr: u64, s: &mut RustCallStatus) {
    call(s, || *take::<TripManager>(ptr).state.lock().unwrap() = TripState::default())
}

// ---- Schedules ----

/// Schedule strings: `"DAYS HH:MM-HH:MM"`, local time. DAYS is a comma list of days or day ranges,
/// 1=Monday .. 7=Sunday (`1-5`, `6,7`, `1-3,5`; a range may wrap, `6-1` is Sat, Sun, Mon); without
/// DAYS the window applies every day. A window starts on each listed day; one whose end is before
/// its start crosses midnight into the next day, and equal times mean 24 hours. Strings that do
/// not parse are ignored.
pub struct ScheduleParser;

const DAY_MS: i64 = 86_400_000;

fn parse_hm(t: &str) -> Option<i64> {
    let (h, m) = t.trim().split_once(':')?;
    let (h, m) = (h.parse::<i64>().ok()?, m.parse::<i64>().ok()?);
    (h < 24 && m < 60 && h >= 0 && m >= 0).then_some(h * 60 + m)
}

/// The days (bit d for weekday d), start minute and length in minutes of one schedule string.
fn parse_schedule(s: &str) -> Option<(u8, i64, i64)> {
    let s = s.trim();
    let (days, times) = match s.rsplit_once(char::is_whitespace) {
        Some((d, t)) => (d.trim(), t),
        None => ("1-7", s),
    };
    let mut mask = 0u8;
    for part in days.split(',') {
        let (a, b) = part.split_once('-').unwrap_or((part, part));
        let (a, b) = (a.trim().parse::<u8>().ok()?, b.trim().parse::<u8>().ok()?);
        if !(1..=7).contains(&a) || !(1..=7).contains(&b) {
            return None;
        }
        let mut d = a;
        loop {
            mask |= 1 << d;
            if d == b {
                break;
            }
            d = d % 7 + 1;
        }
    }
    let (start, end) = times.split_once('-')?;
    let (start, end) = (parse_hm(start)?, parse_hm(end)?);
    let len = (end - start).rem_euclid(1440);
    Some((mask, start, if len == 0 { 1440 } else { len }))
}

/// The merged windows, in local epoch ms, of the days around `local_ms` (one before, eight after).
fn windows(schedules: &[String], local_ms: i64) -> Vec<(i64, i64)> {
    let today = local_ms.div_euclid(DAY_MS);
    let mut all = Vec::new();
    for (mask, start, len) in schedules.iter().filter_map(|s| parse_schedule(s)) {
        for day in today - 1..=today + 8 {
            // 1970-01-01 was a Thursday (4).
            let weekday = (day + 3).rem_euclid(7) + 1;
            if mask & (1 << weekday) != 0 {
                let from = day * DAY_MS + start * 60_000;
                all.push((from, from + len * 60_000));
            }
        }
    }
    all.sort();
    let mut merged: Vec<(i64, i64)> = Vec::new();
    for (a, b) in all {
        match merged.last_mut() {
            Some(last) if a <= last.1 => last.1 = last.1.max(b),
            _ => merged.push((a, b)),
        }
    }
    merged
}

impl ScheduleParser {
    pub fn is_within_schedule(&self, schedules: &[String], timestamp_ms: i64, tz_offset_seconds: i32) -> bool {
        let local = timestamp_ms + tz_offset_seconds as i64 * 1000;
        windows(schedules, local).iter().any(|&(a, b)| a <= local && local < b)
    }

    /// The first window start and the first window end after `timestamp_ms`, as epoch ms; 0 for
    /// one that does not occur within the coming week.
    pub fn calculate_next_alarms(&self, schedules: &[String], timestamp_ms: i64, tz_offset_seconds: i32) -> ScheduleAlarms {
        let offset = tz_offset_seconds as i64 * 1000;
        let local = timestamp_ms + offset;
        let w = windows(schedules, local);
        let horizon = (local.div_euclid(DAY_MS) + 8) * DAY_MS;
        let next = |t: i64| if t > local && t <= horizon { Some(t - offset) } else { None };
        ScheduleAlarms {
            next_start_ms: w.iter().find_map(|p| next(p.0)).unwrap_or(0),
            next_stop_ms: w.iter().find_map(|p| next(p.1)).unwrap_or(0),
        }
    }
}

handle_fns!(ScheduleParser, uniffi_tracelet_core_fn_clone_scheduleparser, uniffi_tracelet_core_fn_free_scheduleparser);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_scheduleparser_new(s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(ScheduleParser))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_scheduleparser_calculate_next_alarms(ptr: u64, schedules: RustBuffer, timestamp_ms: i64, tz_offset_seconds: i32, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<ScheduleParser>(ptr).calculate_next_alarms(&lift::<Vec<String>>(schedules), timestamp_ms, tz_offset_seconds)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_scheduleparser_is_within_schedule(ptr: u64, schedules: RustBuffer, timestamp_ms: i64, tz_offset_seconds: i32, s: &mut RustCallStatus) -> i8 {
    call(s, || take::<ScheduleParser>(ptr).is_within_schedule(&lift::<Vec<String>>(schedules), timestamp_ms, tz_offset_seconds) as i8)
}
