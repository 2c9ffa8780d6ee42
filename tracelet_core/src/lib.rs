//! The native core of the Tracelet SDK, exported through the C interface that the Kotlin bindings
//! in `uniffi.tracelet_core` call.

#[macro_use]
pub mod ffi;
mod checksums;
mod futures;
pub mod types;

pub mod geometry;
pub mod audit;
pub mod storage;
pub mod pipeline;
pub mod motion;
pub mod safety;
pub mod zones;
