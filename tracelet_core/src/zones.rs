//! Geofence crossings and privacy zones.

use std::collections::HashSet;
use std::f64::consts::PI;
use std::sync::Mutex;

use crate::ffi::{call, lift, lift_str, lower, new_handle, take, RustBuffer, RustCallStatus};
use crate::geometry::{haversine_m, point_in_polygon, EARTH_RADIUS_M};
use crate::types::{CoreGeofence, CorePrivacyZone};

record! {
    pub struct GeofenceTransition { identifier: String, action: String }
}

record! {
    pub struct PrivacyEvaluationResult { action: Option<i32>, matched_zone_id: Option<String>, degraded_accuracy_meters: Option<f64> }
}

record! {
    pub struct LatLng { latitude: f64, longitude: f64 }
}

/// A geofence with three or more vertices is that polygon; otherwise the circle of its radius.
fn contains(g: &CoreGeofence, lat: f64, lng: f64) -> bool {
    if g.vertices.len() >= 3 {
        point_in_polygon(lat, lng, &g.vertices)
    } else {
        haversine_m(lat, lng, g.latitude, g.longitude) <= g.radius
    }
}

#[derive(Default)]
struct GeofenceState {
    /// Identifiers of the geofences the last evaluations found the position inside.
    inside: HashSet<String>,
    indexed: Vec<CoreGeofence>,
}

#[derive(Default)]
pub struct GeofenceEvaluator {
    state: Mutex<GeofenceState>,
}

impl GeofenceEvaluator {
    /// Evaluates the given geofences and then the indexed ones not given (a given geofence wins over
    /// an indexed one of the same identifier). Every geofence starts outside, so the first
    /// evaluation inside one reports ENTER.
    pub fn evaluate_proximity(&self, lat: f64, lng: f64, geofences: Vec<CoreGeofence>) -> Vec<GeofenceTransition> {
        let mut st = self.state.lock().unwrap();
        let given: HashSet<String> = geofences.iter().map(|g| g.identifier.clone()).collect();
        let extra: Vec<CoreGeofence> = st.indexed.iter().filter(|g| !given.contains(&g.identifier)).cloned().collect();
        let mut out = Vec::new();
        for g in geofences.iter().chain(&extra) {
            let now = contains(g, lat, lng);
            if now != st.inside.contains(&g.identifier) {
                if now {
                    st.inside.insert(g.identifier.clone());
                } else {
                    st.inside.remove(&g.identifier);
                }
                out.push(GeofenceTransition { identifier: g.identifier.clone(), action: if now { "ENTER" } else { "EXIT" }.into() });
            }
        }
        out
    }

    /// Adds geofences to the index, replacing any of the same identifier.
    pub fn index_geofences(&self, geofences: Vec<CoreGeofence>) {
        let mut st = self.state.lock().unwrap();
        for g in geofences {
            st.indexed.retain(|o| o.identifier != g.identifier);
            st.indexed.push(g);
        }
    }

    /// Drops the geofence from the index and its inside state, without an EXIT.
    pub fn remove_geofence(&self, identifier: &str) {
        let mut st = self.state.lock().unwrap();
        st.indexed.retain(|g| g.identifier != identifier);
        st.inside.remove(identifier);
    }
}

/// Metres per degree of latitude on the sphere that haversine_m uses.
const M_PER_DEG: f64 = EARTH_RADIUS_M * PI / 180.0;

/// Snaps a point to the centre of its cell in a grid of `accuracy_m` squares (rows by latitude,
/// columns sized at the row's centre latitude), so all points of one cell become equal and each
/// moves at most about 0.71 × accuracy_m. A non-positive accuracy leaves the point as it is.
pub fn degrade(lat: f64, lng: f64, accuracy_m: f64) -> LatLng {
    if !(accuracy_m > 0.0) {
        return LatLng { latitude: lat, longitude: lng };
    }
    let dlat = accuracy_m / M_PER_DEG;
    // A row cut off by a pole has its centre at that pole.
    let latitude = (((lat / dlat).floor() + 0.5) * dlat).clamp(-90.0, 90.0);
    // The cell is at most the whole circle wide, and its centre is wrapped into [-180, 180).
    let dlng = (accuracy_m / (M_PER_DEG * latitude.to_radians().cos().max(1e-9))).min(360.0);
    LatLng { latitude, longitude: (((lng / dlng).floor() + 0.5) * dlng + 180.0).rem_euclid(360.0) - 180.0 }
}

/// The first zone, in the given order, whose circle holds the point; empty outside every zone.
pub fn evaluate_zones(lat: f64, lng: f64, zones: &[CorePrivacyZone]) -> PrivacyEvaluationResult {
    match zones.iter().find(|z| haversine_m(lat, lng, z.latitude, z.longitude) <= z.radius) {
        Some(z) => PrivacyEvaluationResult {
            action: Some(z.action),
            matched_zone_id: Some(z.identifier.clone()),
            degraded_accuracy_meters: Some(z.degraded_accuracy_meters),
        },
        None => PrivacyEvaluationResult::default(),
    }
}

pub struct PrivacyZoneEvaluator;

handle_fns!(GeofenceEvaluator, uniffi_tracelet_core_fn_clone_geofenceevaluator, uniffi_tracelet_core_fn_free_geofenceevaluator);
handle_fns!(PrivacyZoneEvaluator, uniffi_tracelet_core_fn_clone_privacyzoneevaluator, uniffi_tracelet_core_fn_free_privacyzoneevaluator);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_geofenceevaluator_new(s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(GeofenceEvaluator::default()))
}

/// Forgets the inside/outside state; the index stays.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_geofenceevaluator_clear(ptr: u64, s: &mut RustCallStatus) {
    call(s, || take::<GeofenceEvaluator>(ptr).state.lock().unwrap().inside.clear())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_geofenceevaluator_clear_index(ptr: u64, s: &mut RustCallStatus) {
    call(s, || take::<GeofenceEvaluator>(ptr).state.lock().unwrap().indexed.clear())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_geofenceevaluator_evaluate_proximity(ptr: u64, latitude: f64, longitude: f64, geofences: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<GeofenceEvaluator>(ptr).evaluate_proximity(latitude, longitude, lift(geofences))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_geofenceevaluator_index_geofences(ptr: u64, geofences: RustBuffer, s: &mut RustCallStatus) {
    call(s, || take::<GeofenceEvaluator>(ptr).index_geofences(lift(geofences)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_geofenceevaluator_remove_geofence(ptr: u64, identifier: RustBuffer, s: &mut RustCallStatus) {
    call(s, || take::<GeofenceEvaluator>(ptr).remove_geofence(&lift_str(identifier)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_privacyzoneevaluator_new(s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(PrivacyZoneEvaluator))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_privacyzoneevaluator_degrade_coordinates(ptr: u64, lat: f64, lng: f64, accuracy_meters: f64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || {
        drop(take::<PrivacyZoneEvaluator>(ptr));
        lower(&degrade(lat, lng, accuracy_meters))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_privacyzoneevaluator_evaluate(ptr: u64, latitude: f64, longitude: f64, zones: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || {
        drop(take::<PrivacyZoneEvaluator>(ptr));
        lower(&evaluate_zones(latitude, longitude, &lift::<Vec<CorePrivacyZone>>(zones)))
    })
}
