//! Records that more than one part of the core reads or writes.

record! {
    pub struct Coordinate { lat: f64, lng: f64 }
}

record! {
    /// A stored location, as the audit trail hashes it.
    pub struct LocationRecord {
        uuid: String,
        latitude: f64,
        longitude: f64,
        timestamp: String,
        accuracy: f64,
        speed: f64,
        heading: f64,
        altitude: f64,
        is_moving: bool,
    }
}

record! {
    /// A circle (radius around latitude/longitude) or, with vertices, a polygon.
    pub struct CoreGeofence {
        identifier: String,
        latitude: f64,
        longitude: f64,
        radius: f64,
        vertices: Vec<Coordinate>,
        extras: Option<String>,
    }
}

record! {
    pub struct CorePrivacyZone {
        identifier: String,
        latitude: f64,
        longitude: f64,
        radius: f64,
        action: i32,
        degraded_accuracy_meters: f64,
    }
}
