//! Great-circle distance and point-in-polygon tests.

use crate::ffi::{call, lift, RustBuffer, RustCallStatus};
use crate::types::Coordinate;

pub const EARTH_RADIUS_M: f64 = 6_371_000.0;

/// Metres between two lat/lng points on a sphere of the Earth's mean radius.
pub fn haversine_m(lat1: f64, lon1: f64, lat2: f64, lon2: f64) -> f64 {
    let (p1, p2) = (lat1.to_radians(), lat2.to_radians());
    let dp = p2 - p1;
    let dl = (lon2 - lon1).to_radians();
    let a = (dp / 2.0).sin().powi(2) + p1.cos() * p2.cos() * (dl / 2.0).sin().powi(2);
    2.0 * EARTH_RADIUS_M * a.sqrt().atan2((1.0 - a).sqrt())
}

/// Ray casting over the ring; the ring need not repeat its first vertex.
pub fn point_in_polygon(lat: f64, lng: f64, ring: &[Coordinate]) -> bool {
    let mut inside = false;
    let n = ring.len();
    if n < 3 {
        return false;
    }
    let mut j = n - 1;
    for i in 0..n {
        let (a, b) = (&ring[i], &ring[j]);
        if (a.lat > lat) != (b.lat > lat) && lng < (b.lng - a.lng) * (lat - a.lat) / (b.lat - a.lat) + a.lng {
            inside = !inside;
        }
        j = i;
    }
    inside
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_func_haversine(lat1: f64, lon1: f64, lat2: f64, lon2: f64, s: &mut RustCallStatus) -> f64 {
    call(s, || haversine_m(lat1, lon1, lat2, lon2))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_func_is_point_in_polygon(lat: f64, lng: f64, vertices: RustBuffer, s: &mut RustCallStatus) -> i8 {
    call(s, || point_in_polygon(lat, lng, &lift::<Vec<Coordinate>>(vertices)) as i8)
}
