//! The audit trail: a SHA-256 hash chain over stored locations, so that a changed, removed or
//! reordered row shows when the chain is checked again.

use std::sync::Mutex;

use sha2::{Digest, Sha256};

use crate::ffi::{call, lift, lift_str, lower, lower_str, new_handle, take, RustBuffer, RustCallStatus};
use crate::types::LocationRecord;

record! {
    pub struct AuditAppendResult { hash: String, previous_hash: String, chain_index: i32 }
}

record! {
    pub struct AuditRecordWithLocation {
        hash: String,
        previous_hash: String,
        chain_index: i32,
        has_location: bool,
        location: Option<LocationRecord>,
    }
}

record! {
    pub struct AuditVerificationResult {
        is_valid: bool,
        total_records: i32,
        verified_records: i32,
        broken_at_index: Option<i32>,
        broken_at_uuid: Option<String>,
        error: Option<String>,
    }
}

/// Lowercase hex of the SHA-256 of the UTF-8 input.
pub fn sha256_hex(input: &str) -> String {
    Sha256::digest(input.as_bytes()).iter().map(|b| format!("{b:02x}")).collect()
}

/// The previous hash of a chain's first record; the prefix keeps it apart from sha256(deviceId).
pub fn genesis_hash(device_id: &str) -> String {
    sha256_hex(&format!("genesis:{device_id}"))
}

/// The string a record's hash is taken of, fields joined by '|' in this order:
/// `previousHash|chainIndex|uuid|latitude|longitude|timestamp|accuracy|speed|heading|altitude|isMoving`.
/// Numbers use Rust's shortest round-trip form (so any change to a double shows) and isMoving is
/// `true`/`false`. Every field sits between fixed neighbours, so changing any one of them changes
/// the string.
pub fn canonical_string(previous_hash: &str, chain_index: i32, l: &LocationRecord) -> String {
    format!(
        "{previous_hash}|{chain_index}|{}|{}|{}|{}|{}|{}|{}|{}|{}",
        l.uuid, l.latitude, l.longitude, l.timestamp, l.accuracy, l.speed, l.heading, l.altitude, l.is_moving
    )
}

struct ChainHead {
    latest_hash: String,
    next_index: i32,
}

pub struct AuditTrailEngine {
    genesis: String,
    head: Mutex<ChainHead>,
}

impl AuditTrailEngine {
    /// `initial_chain_index` is the index the next record gets; `initial_latest_hash` the hash of
    /// the last stored record (None: the chain starts at the genesis hash).
    pub fn new(device_id: &str, initial_chain_index: i32, initial_latest_hash: Option<String>) -> Self {
        let genesis = genesis_hash(device_id);
        let latest_hash = initial_latest_hash.unwrap_or_else(|| genesis.clone());
        AuditTrailEngine { genesis, head: Mutex::new(ChainHead { latest_hash, next_index: initial_chain_index }) }
    }

    /// Hashes `loc` against the latest hash at the next index and makes it the latest.
    pub fn generate_next_hash(&self, loc: &LocationRecord) -> AuditAppendResult {
        let mut head = self.head.lock().unwrap();
        let chain_index = head.next_index;
        let hash = sha256_hex(&canonical_string(&head.latest_hash, chain_index, loc));
        let previous_hash = std::mem::replace(&mut head.latest_hash, hash.clone());
        head.next_index += 1;
        AuditAppendResult { hash, previous_hash, chain_index }
    }

    /// Checks the records in order: each hash recomputed from its own fields, each linked to the one
    /// before (previous hash and index + 1), and a record at index 0 to the genesis hash. A list may
    /// start mid-chain; its first record is then taken at its stated previous hash. The broken index
    /// is the failing record's chain index.
    pub fn verify_chain(&self, records: &[AuditRecordWithLocation]) -> AuditVerificationResult {
        let total = records.len() as i32;
        for (i, r) in records.iter().enumerate() {
            let loc = r.location.as_ref().filter(|_| r.has_location);
            let error = match (loc, i.checked_sub(1).map(|p| &records[p])) {
                (None, _) => Some("record has no location"),
                (_, Some(prev)) if r.previous_hash != prev.hash => Some("previous hash does not match the record before"),
                (_, Some(prev)) if r.chain_index != prev.chain_index + 1 => Some("chain index does not follow the record before"),
                (_, None) if r.chain_index == 0 && r.previous_hash != self.genesis => Some("first record does not start at the genesis hash"),
                (Some(l), _) if sha256_hex(&canonical_string(&r.previous_hash, r.chain_index, l)) != r.hash => Some("hash does not match the record"),
                _ => None,
            };
            if let Some(e) = error {
                return AuditVerificationResult {
                    is_valid: false,
                    total_records: total,
                    verified_records: i as i32,
                    broken_at_index: Some(r.chain_index),
                    broken_at_uuid: r.location.as_ref().map(|l| l.uuid.clone()),
                    error: Some(e.to_string()),
                };
            }
        }
        AuditVerificationResult { is_valid: true, total_records: total, verified_records: total, ..Default::default() }
    }

    /// A new chain: the next record links to the genesis hash at index 0.
    pub fn reset_state(&self) {
        let mut head = self.head.lock().unwrap();
        head.latest_hash = self.genesis.clone();
        head.next_index = 0;
    }
}

handle_fns!(AuditTrailEngine, uniffi_tracelet_core_fn_clone_audittrailengine, uniffi_tracelet_core_fn_free_audittrailengine);

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_constructor_audittrailengine_new(device_id: RustBuffer, initial_chain_index: i32, initial_latest_hash: RustBuffer, s: &mut RustCallStatus) -> u64 {
    call(s, || new_handle(AuditTrailEngine::new(&lift_str(device_id), initial_chain_index, lift(initial_latest_hash))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_audittrailengine_generate_next_hash(ptr: u64, loc: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<AuditTrailEngine>(ptr).generate_next_hash(&lift(loc))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_audittrailengine_reset_state(ptr: u64, s: &mut RustCallStatus) {
    call(s, || take::<AuditTrailEngine>(ptr).reset_state())
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_method_audittrailengine_verify_chain(ptr: u64, records: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower(&take::<AuditTrailEngine>(ptr).verify_chain(&lift::<Vec<AuditRecordWithLocation>>(records))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_func_sha256(input: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower_str(sha256_hex(&lift_str(input))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_func_compute_genesis_hash(device_id: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower_str(genesis_hash(&lift_str(device_id))))
}

#[no_mangle]
pub extern "C" fn uniffi_tracelet_core_fn_func_build_canonical_string(previous_hash: RustBuffer, chain_index: i32, loc: RustBuffer, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || lower_str(canonical_string(&lift_str(previous_hash), chain_index, &lift(loc))))
}
