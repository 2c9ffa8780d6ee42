//! Storage: the SQLite database behind DatabaseManager, the engine's shared state (EngineState)
//! and the EventDispatcher that stores fixes while tracking; plus payload encryption.

use crate::ffi::{call_err, lift, lift_str, lower, new_handle, take, Bytes, RustBuffer, RustCallStatus, TraceletError};
use crate::types::{Coordinate, CoreGeofence, CorePrivacyZone};
use hmac::{Hmac, Mac};
use rusqlite::{params, Connection, OptionalExtension, Row};
use serde_json::{json, Value};
use sha2::{Digest, Sha256};
use std::collections::HashMap;
use std::io::Read;
use std::sync::{Arc, Mutex};

/// Random bytes from the kernel.
fn random_bytes<const N: usize>() -> [u8; N] {
    let mut b = [0u8; N];
    std::fs::File::open("/dev/urandom").and_then(|mut f| f.read_exact(&mut b)).expect("/dev/urandom");
    b
}

/// XORs `data` with the keystream SHA-256(k || nonce || block counter as u32 BE).
fn keystream_xor(k: &[u8], nonce: &[u8], data: &mut [u8]) {
    for (i, chunk) in data.chunks_mut(32).enumerate() {
        let block = Sha256::new().chain_update(k).chain_update(nonce).chain_update((i as u32).to_be_bytes()).finalize();
        chunk.iter_mut().zip(block.iter()).for_each(|(c, b)| *c ^= b);
    }
}

fn tag(k: &[u8], nonce: &[u8], ct: &[u8]) -> Hmac<Sha256> {
    let mut mac = <Hmac<Sha256> as Mac>::new_from_slice(k).expect("any key length");
    mac.update(nonce);
    mac.update(ct);
    mac
}

/// Encrypt-then-MAC under k = SHA-256(key). Blob layout: nonce (16 random bytes) || ciphertext
/// (plain XOR the SHA-256 counter keystream, same length as plain) || HMAC-SHA256(k, nonce || ciphertext) (32 bytes).
pub fn encrypt_payload(key: &str, plain: &[u8]) -> Vec<u8> {
    let k = Sha256::digest(key.as_bytes());
    let nonce: [u8; 16] = random_bytes();
    let mut ct = plain.to_vec();
    keystream_xor(&k, &nonce, &mut ct);
    let t = tag(&k, &nonce, &ct).finalize().into_bytes();
    [&nonce[..], &ct, &t].concat()
}

/// The plain bytes of a blob from `encrypt_payload`, or None when it does not verify under `key`.
pub fn decrypt_payload(key: &str, blob: &[u8]) -> Option<Vec<u8>> {
    if blob.len() < 48 {
        return None;
    }
    let k = Sha256::digest(key.as_bytes());
    let (nonce, rest) = blob.split_at(16);
    let (ct, t) = rest.split_at(rest.len() - 32);
    tag(&k, nonce, ct).verify_slice(t).ok()?;
    let mut plain = ct.to_vec();
    keystream_xor(&k, nonce, &mut plain);
    Some(plain)
}

type Res<T> = Result<T, TraceletError>;

record! {
    /// Persisted location record.
    pub struct DbLocationRecord {
        id: i64,
        uuid: Option<String>,
        timestamp: String,
        latitude: f64,
        longitude: f64,
        accuracy: f64,
        speed: f64,
        heading: f64,
        altitude: f64,
        is_mock: bool,
        is_moving: bool,
        activity: String,
        route_context: Option<String>,
        event_type: String,
        event_payload: Option<String>,
        address: Option<String>,
    }
}

record! {
    /// Time bounds are inclusive epoch milliseconds compared with the record's timestamp.
    pub struct LocationQuery {
        start_time_ms: Option<i64>,
        end_time_ms: Option<i64>,
        limit: Option<i32>,
        offset: Option<i32>,
        order_descending: Option<bool>,
    }
}

record! {
    pub struct LogEntry { id: i64, level: String, message: String, timestamp: String, source: String }
}

record! {
    pub struct DbTelematicsRecord {
        id: i64,
        event_type: String,
        severity: f64,
        latitude: f64,
        longitude: f64,
        timestamp: String,
        synced: bool,
    }
}

record! {
    pub struct DbAuditRecord {
        uuid: String,
        audit_hash: String,
        audit_previous_hash: String,
        audit_chain_index: i32,
        audit_created_at: i64,
    }
}

fn now_ms() -> i64 {
    std::time::SystemTime::now().duration_since(std::time::UNIX_EPOCH).map(|d| d.as_millis() as i64).unwrap_or(0)
}

/// Epoch milliseconds as ISO-8601 UTC with milliseconds, e.g. "2024-05-01T12:00:00.000Z": the form of
/// every timestamp this module writes.
pub fn iso_utc(ms: i64) -> String {
    let (secs, milli) = (ms.div_euclid(1000), ms.rem_euclid(1000));
    let (days, sod) = (secs.div_euclid(86400), secs.rem_euclid(86400));
    // Civil date from days since 1970-01-01 (proleptic Gregorian, eras of 400 years).
    let z = days + 719468;
    let (era, doe) = (z.div_euclid(146097), z.rem_euclid(146097));
    let yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    let doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
    let mp = (5 * doy + 2) / 153;
    let (d, m) = (doy - (153 * mp + 2) / 5 + 1, if mp < 10 { mp + 3 } else { mp - 9 });
    let y = yoe + era * 400 + (m <= 2) as i64;
    format!("{y:04}-{m:02}-{d:02}T{:02}:{:02}:{:02}.{milli:03}Z", sod / 3600, sod % 3600 / 60, sod % 60)
}

/// A random (version 4) UUID.
fn new_uuid() -> String {
    let mut b: [u8; 16] = random_bytes();
    b[6] = (b[6] & 0x0f) | 0x40;
    b[8] = (b[8] & 0x3f) | 0x80;
    let h: String = b.iter().map(|x| format!("{x:02x}")).collect();
    format!("{}-{}-{}-{}-{}", &h[..8], &h[8..12], &h[12..16], &h[16..20], &h[20..])
}

/// The SQLite database of one SDK instance. Locations keep their ISO timestamp and, in `ts_ms`, the
/// same instant as epoch milliseconds (SQLite's julianday of the string) for LocationQuery's bounds.
pub struct DatabaseManager {
    conn: Mutex<Connection>,
    key: Mutex<Option<String>>,
}

const SCHEMA: &str = "
CREATE TABLE IF NOT EXISTS locations (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, timestamp TEXT NOT NULL,
  ts_ms INTEGER, latitude REAL, longitude REAL, accuracy REAL, speed REAL, heading REAL, altitude REAL,
  is_mock INTEGER, is_moving INTEGER, activity TEXT, route_context TEXT, event_type TEXT NOT NULL,
  event_payload TEXT, address TEXT);
CREATE INDEX IF NOT EXISTS locations_uuid ON locations(uuid);
CREATE TABLE IF NOT EXISTS geofences (identifier TEXT PRIMARY KEY, latitude REAL, longitude REAL, radius REAL,
  vertices TEXT NOT NULL, extras TEXT);
CREATE TABLE IF NOT EXISTS privacy_zones (identifier TEXT PRIMARY KEY, latitude REAL, longitude REAL, radius REAL,
  action INTEGER, degraded_accuracy REAL);
CREATE TABLE IF NOT EXISTS logs (id INTEGER PRIMARY KEY AUTOINCREMENT, level TEXT, message TEXT, timestamp TEXT,
  source TEXT);
CREATE TABLE IF NOT EXISTS telematics (id INTEGER PRIMARY KEY AUTOINCREMENT, event_type TEXT, severity REAL,
  latitude REAL, longitude REAL, timestamp TEXT, synced INTEGER NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS audit_trail (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, hash TEXT, prev_hash TEXT,
  chain_index INTEGER, created_at INTEGER);";

const LOCATION_COLS: &str = "id, uuid, timestamp, latitude, longitude, accuracy, speed, heading, altitude, is_mock,
  is_moving, activity, route_context, event_type, event_payload, address";

fn location_row(r: &Row) -> rusqlite::Result<DbLocationRecord> {
    Ok(DbLocationRecord {
        id: r.get(0)?,
        uuid: r.get(1)?,
        timestamp: r.get(2)?,
        latitude: r.get(3)?,
        longitude: r.get(4)?,
        accuracy: r.get(5)?,
        speed: r.get(6)?,
        heading: r.get(7)?,
        altitude: r.get(8)?,
        is_mock: r.get(9)?,
        is_moving: r.get(10)?,
        activity: r.get(11)?,
        route_context: r.get(12)?,
        event_type: r.get(13)?,
        event_payload: r.get(14)?,
        address: r.get(15)?,
    })
}

impl DatabaseManager {
    pub fn new(path: &str) -> Res<Self> {
        let conn = Connection::open(path)?;
        conn.execute_batch(SCHEMA)?;
        Ok(DatabaseManager { conn: Mutex::new(conn), key: Mutex::new(None) })
    }

    fn db(&self) -> std::sync::MutexGuard<'_, Connection> {
        self.conn.lock().unwrap_or_else(|e| e.into_inner())
    }

    fn exec(&self, sql: &str, p: impl rusqlite::Params) -> Res<()> {
        self.db().execute(sql, p)?;
        Ok(())
    }

    fn rows<T>(&self, sql: &str, p: impl rusqlite::Params, f: impl FnMut(&Row) -> rusqlite::Result<T>) -> Res<Vec<T>> {
        let db = self.db();
        let mut st = db.prepare(sql)?;
        let v = st.query_map(p, f)?.collect::<rusqlite::Result<Vec<T>>>()?;
        Ok(v)
    }

    /// Stores one fix and returns its row id. Without `uuid` a random one is made; without
    /// `timestamp_override` (an ISO-8601 string; one SQLite cannot read counts as now in time ranges) the
    /// timestamp is now; without `event_type` it is "location".
    #[allow(clippy::too_many_arguments)]
    pub fn insert_location(
        &self, uuid: Option<String>, lat: f64, lng: f64, acc: f64, speed: f64, heading: f64, altitude: f64,
        is_mock: bool, is_moving: bool, activity: String, route_context: Option<String>,
        timestamp_override: Option<String>, event_type: Option<String>, event_payload: Option<String>,
        address: Option<String>,
    ) -> Res<i64> {
        let now = now_ms();
        let ts = timestamp_override.unwrap_or_else(|| iso_utc(now));
        let db = self.db();
        db.execute(
            "INSERT INTO locations (uuid, timestamp, ts_ms, latitude, longitude, accuracy, speed, heading, altitude,
               is_mock, is_moving, activity, route_context, event_type, event_payload, address)
             VALUES (?1, ?2, COALESCE(CAST(ROUND((julianday(?2) - 2440587.5) * 86400000.0) AS INTEGER), ?3),
               ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15, ?16)",
            params![
                uuid.unwrap_or_else(new_uuid), ts, now, lat, lng, acc, speed, heading, altitude, is_mock, is_moving,
                activity, route_context, event_type.unwrap_or_else(|| "location".into()), event_payload, address
            ],
        )?;
        Ok(db.last_insert_rowid())
    }

    /// No query: every row, oldest first.
    pub fn get_locations_batch(&self, q: Option<LocationQuery>) -> Res<Vec<DbLocationRecord>> {
        let q = q.unwrap_or_default();
        let dir = if q.order_descending == Some(true) { "DESC" } else { "ASC" };
        let sql = format!(
            "SELECT {LOCATION_COLS} FROM locations WHERE (?1 IS NULL OR ts_ms >= ?1) AND (?2 IS NULL OR ts_ms <= ?2)
             ORDER BY ts_ms {dir}, id {dir} LIMIT ?3 OFFSET ?4"
        );
        self.rows(&sql, params![q.start_time_ms, q.end_time_ms, q.limit.unwrap_or(-1), q.offset.unwrap_or(0)], location_row)
    }

    pub fn get_location_for_audit(&self, uuid: &str) -> Res<Option<DbLocationRecord>> {
        let sql = format!("SELECT {LOCATION_COLS} FROM locations WHERE uuid = ?1 ORDER BY id LIMIT 1");
        Ok(self.db().query_row(&sql, params![uuid], location_row).optional()?)
    }

    pub fn count(&self) -> Res<i32> {
        Ok(self.db().query_row("SELECT COUNT(*) FROM locations", [], |r| r.get(0))?)
    }

    pub fn insert_geofence(&self, id: &str, lat: f64, lng: f64, radius: f64, vertices: Option<Vec<Coordinate>>, extras: Option<String>) -> Res<()> {
        let v: Vec<Value> = vertices.unwrap_or_default().iter().map(|c| json!({"lat": c.lat, "lng": c.lng})).collect();
        self.exec(
            "INSERT OR REPLACE INTO geofences (identifier, latitude, longitude, radius, vertices, extras) VALUES (?1, ?2, ?3, ?4, ?5, ?6)",
            params![id, lat, lng, radius, Value::Array(v).to_string(), extras],
        )
    }

    pub fn get_geofences(&self) -> Res<Vec<CoreGeofence>> {
        self.rows("SELECT identifier, latitude, longitude, radius, vertices, extras FROM geofences ORDER BY rowid", [], |r| {
            let v: Value = serde_json::from_str(&r.get::<_, String>(4)?).unwrap_or_default();
            let vertices = v.as_array().map(|a| a.iter().map(|c| Coordinate {
                lat: c["lat"].as_f64().unwrap_or_default(),
                lng: c["lng"].as_f64().unwrap_or_default(),
            }).collect()).unwrap_or_default();
            Ok(CoreGeofence { identifier: r.get(0)?, latitude: r.get(1)?, longitude: r.get(2)?, radius: r.get(3)?, vertices, extras: r.get(5)? })
        })
    }

    pub fn get_privacy_zones(&self) -> Res<Vec<CorePrivacyZone>> {
        self.rows("SELECT identifier, latitude, longitude, radius, action, degraded_accuracy FROM privacy_zones ORDER BY rowid", [], |r| {
            Ok(CorePrivacyZone { identifier: r.get(0)?, latitude: r.get(1)?, longitude: r.get(2)?, radius: r.get(3)?, action: r.get(4)?, degraded_accuracy_meters: r.get(5)? })
        })
    }

    /// Without a key set there is nothing to encrypt with: None.
    fn key(&self) -> Option<String> {
        self.key.lock().unwrap_or_else(|e| e.into_inner()).clone()
    }
}

fn with_db<R: Default>(s: &mut RustCallStatus, h: u64, f: impl FnOnce(&DatabaseManager) -> Res<R>) -> R {
    let db = take::<DatabaseManager>(h);
    call_err(s, || f(&db))
}

handle_fns!(DatabaseManager, uniffi_tracelet_core_fn_clone_databasemanager, uniffi_tracelet_core_fn_free_databasemanager);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_databasemanager_new(path: RustBuffer, s: &mut RustCallStatus) -> u64 {
    call_err(s, || Ok(new_handle(DatabaseManager::new(&lift_str(path))?)))
}

/// Exports of DatabaseManager methods that run one statement and return nothing.
macro_rules! db_exec {
    ($($name:ident ( $($a:ident : $t:ty),* ) => $sql:expr;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $name(h: u64, $($a: $t,)* s: &mut RustCallStatus) {
            with_db(s, h, |db| db.exec($sql, params![$($a),*]))
        }
    )*};
}

db_exec! {
    uniffi_tracelet_core_fn_method_databasemanager_clear_audit_trail() => "DELETE FROM audit_trail";
    uniffi_tracelet_core_fn_method_databasemanager_clear_geofences() => "DELETE FROM geofences";
    uniffi_tracelet_core_fn_method_databasemanager_clear_locations_up_to(max_id: i64) => "DELETE FROM locations WHERE id <= ?1";
    uniffi_tracelet_core_fn_method_databasemanager_clear_logs() => "DELETE FROM logs";
    uniffi_tracelet_core_fn_method_databasemanager_clear_privacy_zones() => "DELETE FROM privacy_zones";
    uniffi_tracelet_core_fn_method_databasemanager_clear_telematics_events() => "DELETE FROM telematics";
    uniffi_tracelet_core_fn_method_databasemanager_destroy_location(id: i64) => "DELETE FROM locations WHERE id = ?1";
    uniffi_tracelet_core_fn_method_databasemanager_destroy_locations() => "DELETE FROM locations";
    uniffi_tracelet_core_fn_method_databasemanager_mark_telematics_synced(max_id: i64) => "UPDATE telematics SET synced = 1 WHERE id <= ?1";
    uniffi_tracelet_core_fn_method_databasemanager_prune_logs(limit: i32) =>
        "DELETE FROM logs WHERE id NOT IN (SELECT id FROM logs ORDER BY id DESC LIMIT MAX(?1, 0))";
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_delete_geofence(h: u64, id: RustBuffer, s: &mut RustCallStatus) {
    with_db(s, h, |db| db.exec("DELETE FROM geofences WHERE identifier = ?1", params![lift_str(id)]))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_delete_privacy_zone(h: u64, id: RustBuffer, s: &mut RustCallStatus) {
    with_db(s, h, |db| db.exec("DELETE FROM privacy_zones WHERE identifier = ?1", params![lift_str(id)]))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_set_encryption_key(h: u64, key: RustBuffer, s: &mut RustCallStatus) {
    with_db(s, h, |db| Ok(*db.key.lock().unwrap_or_else(|e| e.into_inner()) = Some(lift_str(key))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_encrypt_payload(h: u64, plain: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| Ok(lower(&db.key().map(|k| Bytes(encrypt_payload(&k, &lift::<Bytes>(plain).0))))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_decrypt_payload(h: u64, blob: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| Ok(lower(&db.key().and_then(|k| decrypt_payload(&k, &lift::<Bytes>(blob).0)).map(Bytes))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_audit_trail(h: u64, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| {
        let sql = "SELECT uuid, hash, prev_hash, chain_index, created_at FROM audit_trail ORDER BY chain_index, id";
        Ok(lower(&db.rows(sql, [], |r| {
            Ok(DbAuditRecord { uuid: r.get(0)?, audit_hash: r.get(1)?, audit_previous_hash: r.get(2)?, audit_chain_index: r.get(3)?, audit_created_at: r.get(4)? })
        })?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_insert_audit_trail(
    h: u64, uuid: RustBuffer, hash: RustBuffer, prev: RustBuffer, index: i32, s: &mut RustCallStatus,
) {
    with_db(s, h, |db| {
        let (uuid, hash, prev) = (lift_str(uuid), lift_str(hash), lift_str(prev));
        let sql = "INSERT INTO audit_trail (uuid, hash, prev_hash, chain_index, created_at) VALUES (?1, ?2, ?3, ?4, ?5)";
        db.exec(sql, params![uuid, hash, prev, index, now_ms()])
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_geofences(h: u64, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| Ok(lower(&db.get_geofences()?)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_privacy_zones(h: u64, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| Ok(lower(&db.get_privacy_zones()?)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_location_for_audit(h: u64, uuid: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| Ok(lower(&db.get_location_for_audit(&lift_str(uuid))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_locations_batch(h: u64, q: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| Ok(lower(&db.get_locations_batch(lift(q))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_locations_count(h: u64, s: &mut RustCallStatus) -> i32 {
    with_db(s, h, |db| db.count())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_is_empty(h: u64, s: &mut RustCallStatus) -> i8 {
    with_db(s, h, |db| Ok((db.count()? == 0) as i8))
}

/// Newest first.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_logs(h: u64, limit: i32, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| {
        let sql = "SELECT id, level, message, timestamp, source FROM logs ORDER BY id DESC LIMIT MAX(?1, 0)";
        Ok(lower(&db.rows(sql, params![limit], |r| {
            Ok(LogEntry { id: r.get(0)?, level: r.get(1)?, message: r.get(2)?, timestamp: r.get(3)?, source: r.get(4)? })
        })?))
    })
}

/// Oldest first, synced or not, so a sync can send them in order and then mark up to the last id.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_get_telematics_events(h: u64, limit: i32, s: &mut RustCallStatus) -> RustBuffer {
    with_db(s, h, |db| {
        let sql = "SELECT id, event_type, severity, latitude, longitude, timestamp, synced FROM telematics ORDER BY id LIMIT MAX(?1, 0)";
        Ok(lower(&db.rows(sql, params![limit], |r| {
            Ok(DbTelematicsRecord { id: r.get(0)?, event_type: r.get(1)?, severity: r.get(2)?, latitude: r.get(3)?, longitude: r.get(4)?, timestamp: r.get(5)?, synced: r.get(6)? })
        })?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_insert_geofence(
    h: u64, id: RustBuffer, lat: f64, lng: f64, radius: f64, vertices: RustBuffer, extras: RustBuffer, s: &mut RustCallStatus,
) {
    with_db(s, h, |db| db.insert_geofence(&lift_str(id), lat, lng, radius, lift(vertices), lift(extras)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_insert_privacy_zone(
    h: u64, id: RustBuffer, lat: f64, lng: f64, radius: f64, action: i32, degraded: f64, s: &mut RustCallStatus,
) {
    with_db(s, h, |db| {
        let id = lift_str(id);
        let sql = "INSERT OR REPLACE INTO privacy_zones (identifier, latitude, longitude, radius, action, degraded_accuracy) VALUES (?1, ?2, ?3, ?4, ?5, ?6)";
        db.exec(sql, params![id, lat, lng, radius, action, degraded])
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_insert_log(h: u64, level: RustBuffer, msg: RustBuffer, source: RustBuffer, s: &mut RustCallStatus) {
    with_db(s, h, |db| {
        let (level, msg, source) = (lift_str(level), lift_str(msg), lift_str(source));
        db.exec("INSERT INTO logs (level, message, timestamp, source) VALUES (?1, ?2, ?3, ?4)", params![level, msg, iso_utc(now_ms()), source])
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_insert_telematics_event(
    h: u64, event_type: RustBuffer, severity: f64, lat: f64, lng: f64, s: &mut RustCallStatus,
) -> i64 {
    with_db(s, h, |db| {
        let event_type = lift_str(event_type);
        let conn = db.db();
        conn.execute(
            "INSERT INTO telematics (event_type, severity, latitude, longitude, timestamp) VALUES (?1, ?2, ?3, ?4, ?5)",
            params![event_type, severity, lat, lng, iso_utc(now_ms())],
        )?;
        Ok(conn.last_insert_rowid())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_databasemanager_insert_location(
    h: u64, uuid: RustBuffer, lat: f64, lng: f64, acc: f64, speed: f64, heading: f64, altitude: f64, is_mock: i8,
    is_moving: i8, activity: RustBuffer, route_context: RustBuffer, ts: RustBuffer, event_type: RustBuffer,
    event_payload: RustBuffer, address: RustBuffer, s: &mut RustCallStatus,
) -> i64 {
    with_db(s, h, |db| {
        db.insert_location(lift(uuid), lat, lng, acc, speed, heading, altitude, is_mock != 0, is_moving != 0,
            lift_str(activity), lift(route_context), lift(ts), lift(event_type), lift(event_payload), lift(address))
    })
}

/// A value that a JSON value can overwrite: leaves take the JSON value, records take the keys they
/// name (their field names in camelCase) and keep the rest, null clears an optional.
trait FromJson {
    fn merge(&mut self, v: &Value) -> Result<(), String>;
}

macro_rules! json_leaf {
    ($($t:ty => $conv:expr;)*) => {$(
        impl FromJson for $t {
            fn merge(&mut self, v: &Value) -> Result<(), String> {
                *self = ($conv)(v).ok_or_else(|| format!("unexpected value {v}"))?;
                Ok(())
            }
        }
    )*};
}

json_leaf! {
    bool => Value::as_bool;
    f64 => Value::as_f64;
    i32 => |v: &Value| v.as_i64().and_then(|n| i32::try_from(n).ok());
    String => |v: &Value| v.as_str().map(String::from);
    Vec<String> => |v: &Value| v.as_array()?.iter().map(|s| s.as_str().map(String::from)).collect::<Option<Vec<_>>>();
    HashMap<String, String> => |v: &Value| v.as_object()?.iter().map(|(k, s)| Some((k.clone(), s.as_str()?.to_string()))).collect::<Option<HashMap<_, _>>>();
}

impl<T: FromJson + Default> FromJson for Option<T> {
    fn merge(&mut self, v: &Value) -> Result<(), String> {
        if v.is_null() {
            *self = None;
        } else {
            self.get_or_insert_with(T::default).merge(v)?;
        }
        Ok(())
    }
}

fn camel(snake: &str) -> String {
    let mut parts = snake.split('_');
    let first = parts.next().unwrap_or_default().to_string();
    parts.fold(first, |acc, p| acc + &p[..1].to_uppercase() + &p[1..])
}

/// A config record: `record!` plus the JSON merge of its fields.
macro_rules! config_record {
    ($(#[$m:meta])* pub struct $name:ident { $($f:ident : $t:ty),* $(,)? }) => {
        record! { $(#[$m])* pub struct $name { $($f: $t),* } }

        impl FromJson for $name {
            fn merge(&mut self, v: &Value) -> Result<(), String> {
                let o = v.as_object().ok_or_else(|| format!("expected an object for {}", stringify!($name)))?;
                $(if let Some(x) = o.get(&camel(stringify!($f))) {
                    self.$f.merge(x).map_err(|e| format!("{}: {e}", camel(stringify!($f))))?;
                })*
                Ok(())
            }
        }
    };
}

config_record! {
    pub struct GeoConfig {
        desired_accuracy: i32, distance_filter: f64, stationary_radius: f64, location_timeout: i32,
        disable_elasticity: bool, elasticity_multiplier: f64, enable_adaptive_mode: bool, enable_timestamp_meta: bool,
        enable_sparse_updates: bool, sparse_distance_threshold: f64, stop_after_elapsed_minutes: i32,
        max_monitored_geofences: i32, periodic_location_interval: i32, periodic_desired_accuracy: i32,
        sparse_max_idle_seconds: i32, battery_budget_per_hour: f64, enable_dead_reckoning: bool,
        dead_reckoning_activation_delay: i32, dead_reckoning_max_duration: i32, resolve_address: bool,
    }
}

config_record! {
    pub struct MotionConfig {
        stop_timeout: i32, motion_trigger_delay: i32, disable_motion_activity_updates: bool, disable_stop_detection: bool,
        shake_threshold: f64, is_moving: bool, activity_recognition_interval: i32,
        minimum_activity_recognition_confidence: i32, stop_detection_delay: i32, stop_on_stationary: bool,
        stationary_radius: f64, use_significant_changes_only: bool, still_threshold: f64, still_sample_count: i32,
        motion_detection_mode: i32, speed_moving_threshold: f64, speed_stationary_delay: i32,
        stationary_tracking_mode: i32, stationary_periodic_interval: i32, stationary_periodic_accuracy: i32,
        speed_wake_confirm_count: i32,
    }
}

config_record! {
    pub struct HttpConfig {
        url: Option<String>, method: i32, headers: HashMap<String, String>, batch_sync: bool, max_batch_size: i32,
        auto_sync: bool, max_retries: i32, retry_backoff_base: i32, retry_backoff_cap: i32, auto_sync_delay: i32,
        ssl_pinning_certificates: Option<Vec<String>>, ssl_pinning_fingerprints: Option<Vec<String>>,
        http_root_property: Option<String>, params: Option<HashMap<String, String>>,
        extras: Option<HashMap<String, String>>, disable_auto_sync_on_cellular: bool, enable_delta_compression: bool,
        delta_coordinate_precision: i32, locations_order_direction: i32, auto_sync_threshold: i32, http_timeout: i32,
        sync_interval: i32, sync_telematics: bool, telematics_url: Option<String>,
    }
}

config_record! {
    pub struct GeofenceConfig { geofence_initial_trigger: bool, geofence_initial_trigger_entry: bool, geofence_proximity_radius: i32 }
}

config_record! {
    pub struct PersistenceConfig { max_days_to_persist: i32, max_records_to_persist: i32 }
}

config_record! {
    pub struct AuditConfig { enabled: bool }
}

config_record! {
    pub struct SecurityConfig { encrypt_database: bool }
}

config_record! {
    pub struct AttestationConfig { enabled: bool }
}

config_record! {
    /// The engine's whole config. As JSON (update_config_from_json) it is an object with the sections
    /// geo, motion, http, geofence, persistence, audit, security and attestation, each an object
    /// keyed by its field names in camelCase (e.g. {"geo": {"distanceFilter": 10.0}}); keys that
    /// are missing keep their current values, unknown keys are ignored.
    pub struct EngineConfig {
        geo: GeoConfig, motion: MotionConfig, http: HttpConfig, geofence: GeofenceConfig,
        persistence: PersistenceConfig, audit: AuditConfig, security: SecurityConfig, attestation: AttestationConfig,
    }
}

record! {
    pub struct HealthState { is_tracking: bool, is_moving: bool, current_activity: String, battery_level: f64 }
}

#[derive(Default)]
struct EngineInner {
    config: EngineConfig,
    tracking: bool,
    route_context: Option<String>,
    headers: HashMap<String, String>,
    /// Whether the last fix handed to the dispatcher was moving.
    is_moving: bool,
}

/// State the engine shares between its parts: config, tracking flag, route context, dynamic headers.
#[derive(Default)]
pub struct EngineState(Mutex<EngineInner>);

impl EngineState {
    fn lock(&self) -> std::sync::MutexGuard<'_, EngineInner> {
        self.0.lock().unwrap_or_else(|e| e.into_inner())
    }
}

/// The activity that health and dispatched fixes report: the fixes carry no other.
fn activity(moving: bool) -> String {
    if moving { "moving" } else { "still" }.to_string()
}

fn with_state<R: Default>(s: &mut RustCallStatus, h: u64, f: impl FnOnce(&EngineState) -> Res<R>) -> R {
    let st = take::<EngineState>(h);
    call_err(s, || f(&st))
}

handle_fns!(EngineState, uniffi_tracelet_core_fn_clone_enginestate, uniffi_tracelet_core_fn_free_enginestate);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_enginestate_new(s: &mut RustCallStatus) -> u64 {
    call_err(s, || Ok(new_handle(EngineState::default())))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_get_config(h: u64, s: &mut RustCallStatus) -> RustBuffer {
    with_state(s, h, |st| Ok(lower(&st.lock().config)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_get_health(h: u64, s: &mut RustCallStatus) -> RustBuffer {
    with_state(s, h, |st| {
        let g = st.lock();
        // Nothing reports the battery to the core, so its level is unknown: -1.
        Ok(lower(&HealthState { is_tracking: g.tracking, is_moving: g.is_moving, current_activity: activity(g.is_moving), battery_level: -1.0 }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_get_route_context(h: u64, s: &mut RustCallStatus) -> RustBuffer {
    with_state(s, h, |st| Ok(lower(&st.lock().route_context)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_set_dynamic_headers(h: u64, headers: RustBuffer, s: &mut RustCallStatus) {
    with_state(s, h, |st| Ok(st.lock().headers = lift(headers)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_set_route_context(h: u64, json: RustBuffer, s: &mut RustCallStatus) {
    with_state(s, h, |st| Ok(st.lock().route_context = lift(json)))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_set_tracking(h: u64, tracking: i8, s: &mut RustCallStatus) {
    with_state(s, h, |st| Ok(st.lock().tracking = tracking != 0))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_update_config(h: u64, config: RustBuffer, s: &mut RustCallStatus) {
    with_state(s, h, |st| Ok(st.lock().config = lift(config)))
}

/// Merges the JSON into a copy of the config and keeps it only when all of it applies.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_enginestate_update_config_from_json(h: u64, json: RustBuffer, s: &mut RustCallStatus) {
    with_state(s, h, |st| {
        let v: Value = serde_json::from_str(&lift_str(json)).map_err(|e| TraceletError::Config(e.to_string()))?;
        let mut config = st.lock().config.clone();
        config.merge(&v).map_err(TraceletError::Config)?;
        st.lock().config = config;
        Ok(())
    })
}

/// Stores fixes in the database while the engine state says it is tracking.
pub struct EventDispatcher {
    db: Arc<DatabaseManager>,
    state: Arc<EngineState>,
}

handle_fns!(EventDispatcher, uniffi_tracelet_core_fn_clone_eventdispatcher, uniffi_tracelet_core_fn_free_eventdispatcher);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_eventdispatcher_new(db: u64, state: u64, s: &mut RustCallStatus) -> u64 {
    call_err(s, || Ok(new_handle(EventDispatcher { db: take(db), state: take(state) })))
}

/// Stores the fix, with the state's route context, while the state is tracking (the timestamp is
/// now unless given) and says whether it did; either way the fix's motion becomes the state's.
#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_eventdispatcher_on_location_update(
    h: u64, uuid: RustBuffer, lat: f64, lng: f64, accuracy: f64, speed: f64, heading: f64, altitude: f64,
    is_mock: i8, is_moving: i8, timestamp: RustBuffer, s: &mut RustCallStatus,
) -> i8 {
    let d = take::<EventDispatcher>(h);
    call_err(s, || {
        let (uuid, timestamp, moving) = (lift(uuid), lift(timestamp), is_moving != 0);
        let route_context = {
            let mut g = d.state.lock();
            g.is_moving = moving;
            if !g.tracking {
                return Ok(0);
            }
            g.route_context.clone()
        };
        d.db.insert_location(uuid, lat, lng, accuracy, speed, heading, altitude, is_mock != 0, moving, activity(moving),
            route_context, timestamp, None, None, None)?;
        Ok(1)
    })
}
