//! The async-call exports that the bindings declare. No function of this core is async, so no
//! future handle is ever issued: polling or completing one reports an unexpected error.

use crate::ffi::{call, RustCallStatus};
#[allow(unused_imports)]
use crate::ffi::RustBuffer;

pub type ContinuationCallback = extern "C" fn(u64, i8);

macro_rules! futures {
    ($($poll:ident, $cancel:ident, $free:ident, $complete:ident -> $t:ty;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $poll(_handle: u64, _callback: ContinuationCallback, _data: u64) {}

        #[no_mangle]
        pub extern "C" fn $cancel(_handle: u64) {}

        #[no_mangle]
        pub extern "C" fn $free(_handle: u64) {}

        #[no_mangle]
        pub extern "C" fn $complete(_handle: u64, s: &mut RustCallStatus) -> $t {
            call(s, || -> $t { panic!("no such future") })
        }
    )*};
}

futures! {
    ffi_tracelet_core_rust_future_poll_u8, ffi_tracelet_core_rust_future_cancel_u8, ffi_tracelet_core_rust_future_free_u8, ffi_tracelet_core_rust_future_complete_u8 -> u8;
    ffi_tracelet_core_rust_future_poll_i8, ffi_tracelet_core_rust_future_cancel_i8, ffi_tracelet_core_rust_future_free_i8, ffi_tracelet_core_rust_future_complete_i8 -> i8;
    ffi_tracelet_core_rust_future_poll_u16, ffi_tracelet_core_rust_future_cancel_u16, ffi_tracelet_core_rust_future_free_u16, ffi_tracelet_core_rust_future_complete_u16 -> u16;
    ffi_tracelet_core_rust_future_poll_i16, ffi_tracelet_core_rust_future_cancel_i16, ffi_tracelet_core_rust_future_free_i16, ffi_tracelet_core_rust_future_complete_i16 -> i16;
    ffi_tracelet_core_rust_future_poll_u32, ffi_tracelet_core_rust_future_cancel_u32, ffi_tracelet_core_rust_future_free_u32, ffi_tracelet_core_rust_future_complete_u32 -> u32;
    ffi_tracelet_core_rust_future_poll_i32, ffi_tracelet_core_rust_future_cancel_i32, ffi_tracelet_core_rust_future_free_i32, ffi_tracelet_core_rust_future_complete_i32 -> i32;
    ffi_tracelet_core_rust_future_poll_u64, ffi_tracelet_core_rust_future_cancel_u64, ffi_tracelet_core_rust_future_free_u64, ffi_tracelet_core_rust_future_complete_u64 -> u64;
    ffi_tracelet_core_rust_future_poll_i64, ffi_tracelet_core_rust_future_cancel_i64, ffi_tracelet_core_rust_future_free_i64, ffi_tracelet_core_rust_future_complete_i64 -> i64;
    ffi_tracelet_core_rust_future_poll_f32, ffi_tracelet_core_rust_future_cancel_f32, ffi_tracelet_core_rust_future_free_f32, ffi_tracelet_core_rust_future_complete_f32 -> f32;
    ffi_tracelet_core_rust_future_poll_f64, ffi_tracelet_core_rust_future_cancel_f64, ffi_tracelet_core_rust_future_free_f64, ffi_tracelet_core_rust_future_complete_f64 -> f64;
    ffi_tracelet_core_rust_future_poll_rust_buffer, ffi_tracelet_core_rust_future_cancel_rust_buffer, ffi_tracelet_core_rust_future_free_rust_buffer, ffi_tracelet_core_rust_future_complete_rust_buffer -> RustBuffer;
    ffi_tracelet_core_rust_future_poll_void, ffi_tracelet_core_rust_future_cancel_void, ffi_tracelet_core_rust_future_free_void, ffi_tracelet_core_rust_future_complete_void -> ();
}
