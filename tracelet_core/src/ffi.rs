//! The foreign-function plumbing that every export shares: buffers, call status, the wire format
//! that the Kotlin converters read and write, and object handles.

use std::collections::HashMap;
use std::panic::{catch_unwind, AssertUnwindSafe};
use std::sync::Arc;

/// A byte buffer owned by this library; Kotlin hands it back through `rustbuffer_free`.
#[repr(C)]
pub struct RustBuffer {
    pub capacity: u64,
    pub len: u64,
    pub data: *mut u8,
}

impl RustBuffer {
    pub fn from_vec(v: Vec<u8>) -> Self {
        let mut v = std::mem::ManuallyDrop::new(v);
        RustBuffer { capacity: v.capacity() as u64, len: v.len() as u64, data: v.as_mut_ptr() }
    }

    pub fn into_vec(self) -> Vec<u8> {
        if self.data.is_null() {
            return Vec::new();
        }
        // Kotlin may shrink `len` after writing; the allocation keeps its capacity.
        unsafe { Vec::from_raw_parts(self.data, self.len as usize, self.capacity as usize) }
    }
}

impl Default for RustBuffer {
    fn default() -> Self {
        RustBuffer { capacity: 0, len: 0, data: std::ptr::null_mut() }
    }
}

/// Bytes owned by the Kotlin side, only borrowed for the length of a call.
#[repr(C)]
pub struct ForeignBytes {
    pub len: i32,
    pub data: *const u8,
}

#[repr(C)]
pub struct RustCallStatus {
    pub code: i8,
    pub error_buf: RustBuffer,
}

/// The declared error; its variants carry the tags 1, 2 and 3 that FfiConverterTypeTraceletError reads.
#[derive(Debug, Clone, PartialEq)]
pub enum TraceletError {
    Database(String),
    Network(String),
    Config(String),
}

impl From<rusqlite::Error> for TraceletError {
    fn from(e: rusqlite::Error) -> Self {
        TraceletError::Database(e.to_string())
    }
}

impl Wire for TraceletError {
    fn read(r: &mut Reader) -> Self {
        match i32::read(r) {
            1 => TraceletError::Database(String::read(r)),
            2 => TraceletError::Network(String::read(r)),
            _ => TraceletError::Config(String::read(r)),
        }
    }
    fn write(&self, w: &mut Vec<u8>) {
        let (tag, msg) = match self {
            TraceletError::Database(m) => (1, m),
            TraceletError::Network(m) => (2, m),
            TraceletError::Config(m) => (3, m),
        };
        (tag as i32).write(w);
        msg.write(w);
    }
}

/// Runs an export body: a declared error sets code 1 with the serialized error, a panic code 2
/// with its message.
pub fn call_err<R: Default>(status: &mut RustCallStatus, f: impl FnOnce() -> Result<R, TraceletError>) -> R {
    match catch_unwind(AssertUnwindSafe(f)) {
        Ok(Ok(v)) => v,
        Ok(Err(e)) => {
            status.code = 1;
            status.error_buf = lower(&e);
            R::default()
        }
        Err(panic) => {
            let msg = panic
                .downcast_ref::<&str>()
                .map(|s| s.to_string())
                .or_else(|| panic.downcast_ref::<String>().cloned())
                .unwrap_or_else(|| "panic".to_string());
            status.code = 2;
            status.error_buf = lower_str(msg);
            R::default()
        }
    }
}

pub fn call<R: Default>(status: &mut RustCallStatus, f: impl FnOnce() -> R) -> R {
    call_err(status, || Ok(f()))
}

/// Reads the big-endian wire format from a buffer.
pub struct Reader<'a> {
    buf: &'a [u8],
    pos: usize,
}

impl<'a> Reader<'a> {
    pub fn new(buf: &'a [u8]) -> Self {
        Reader { buf, pos: 0 }
    }

    pub fn take(&mut self, n: usize) -> &'a [u8] {
        let s = &self.buf[self.pos..self.pos + n];
        self.pos += n;
        s
    }
}

/// A value with a wire form: records field by field, enums as 1-based i32.
pub trait Wire: Sized {
    fn read(r: &mut Reader) -> Self;
    fn write(&self, w: &mut Vec<u8>);
}

macro_rules! wire_number {
    ($($t:ty),*) => {$(
        impl Wire for $t {
            fn read(r: &mut Reader) -> Self {
                <$t>::from_be_bytes(r.take(std::mem::size_of::<$t>()).try_into().unwrap())
            }
            fn write(&self, w: &mut Vec<u8>) {
                w.extend_from_slice(&self.to_be_bytes());
            }
        }
    )*};
}
wire_number!(i8, u8, i16, u16, i32, u32, i64, u64, f32, f64);

impl Wire for bool {
    fn read(r: &mut Reader) -> Self {
        i8::read(r) != 0
    }
    fn write(&self, w: &mut Vec<u8>) {
        (*self as i8).write(w)
    }
}

impl Wire for String {
    fn read(r: &mut Reader) -> Self {
        let len = i32::read(r) as usize;
        String::from_utf8_lossy(r.take(len)).into_owned()
    }
    fn write(&self, w: &mut Vec<u8>) {
        (self.len() as i32).write(w);
        w.extend_from_slice(self.as_bytes());
    }
}

/// A byte array (Kotlin ByteArray): i32 length then the bytes.
#[derive(Clone, Debug, Default, PartialEq)]
pub struct Bytes(pub Vec<u8>);

impl Wire for Bytes {
    fn read(r: &mut Reader) -> Self {
        let len = i32::read(r) as usize;
        Bytes(r.take(len).to_vec())
    }
    fn write(&self, w: &mut Vec<u8>) {
        (self.0.len() as i32).write(w);
        w.extend_from_slice(&self.0);
    }
}

impl<T: Wire> Wire for Option<T> {
    fn read(r: &mut Reader) -> Self {
        if i8::read(r) == 0 { None } else { Some(T::read(r)) }
    }
    fn write(&self, w: &mut Vec<u8>) {
        match self {
            None => 0i8.write(w),
            Some(v) => {
                1i8.write(w);
                v.write(w)
            }
        }
    }
}

impl<T: Wire> Wire for Vec<T> {
    fn read(r: &mut Reader) -> Self {
        let n = i32::read(r);
        (0..n).map(|_| T::read(r)).collect()
    }
    fn write(&self, w: &mut Vec<u8>) {
        (self.len() as i32).write(w);
        for v in self {
            v.write(w);
        }
    }
}

impl<K: Wire + std::hash::Hash + Eq, V: Wire> Wire for HashMap<K, V> {
    fn read(r: &mut Reader) -> Self {
        let n = i32::read(r);
        (0..n).map(|_| (K::read(r), V::read(r))).collect()
    }
    fn write(&self, w: &mut Vec<u8>) {
        (self.len() as i32).write(w);
        for (k, v) in self {
            k.write(w);
            v.write(w);
        }
    }
}

/// Declares a record and its wire form; fields travel in declaration order.
#[macro_export]
macro_rules! record {
    ($(#[$m:meta])* pub struct $name:ident { $($f:ident : $t:ty),* $(,)? }) => {
        $(#[$m])*
        #[derive(Clone, Debug, Default, PartialEq)]
        pub struct $name { $(pub $f: $t),* }

        impl $crate::ffi::Wire for $name {
            fn read(r: &mut $crate::ffi::Reader) -> Self {
                $name { $($f: <$t as $crate::ffi::Wire>::read(r)),* }
            }
            fn write(&self, w: &mut Vec<u8>) {
                $($crate::ffi::Wire::write(&self.$f, w);)*
            }
        }
    };
}

/// Declares a fieldless enum travelling as its 1-based position; the first variant is the default.
#[macro_export]
macro_rules! wire_enum {
    ($(#[$m:meta])* pub enum $name:ident { $first:ident $(, $rest:ident)* $(,)? }) => {
        $(#[$m])*
        #[derive(Clone, Copy, Debug, Default, PartialEq, Eq)]
        pub enum $name { #[default] $first $(, $rest)* }

        impl $crate::ffi::Wire for $name {
            fn read(r: &mut $crate::ffi::Reader) -> Self {
                const ALL: &[$name] = &[$name::$first $(, $name::$rest)*];
                ALL[(<i32 as $crate::ffi::Wire>::read(r) - 1) as usize]
            }
            fn write(&self, w: &mut Vec<u8>) {
                $crate::ffi::Wire::write(&(*self as i32 + 1), w)
            }
        }
    };
}

/// Takes ownership of a buffer in the compound encoding and decodes it.
pub fn lift<T: Wire>(buf: RustBuffer) -> T {
    let v = buf.into_vec();
    T::read(&mut Reader::new(&v))
}

pub fn lower<T: Wire>(v: &T) -> RustBuffer {
    let mut w = Vec::new();
    v.write(&mut w);
    RustBuffer::from_vec(w)
}

/// A top-level string is its raw UTF-8, without a length.
pub fn lift_str(buf: RustBuffer) -> String {
    String::from_utf8_lossy(&buf.into_vec()).into_owned()
}

pub fn lower_str(s: String) -> RustBuffer {
    RustBuffer::from_vec(s.into_bytes())
}

pub fn new_handle<T>(v: T) -> u64 {
    Arc::into_raw(Arc::new(v)) as u64
}

/// Takes over one (already cloned) handle; dropping the Arc releases it.
pub fn take<T>(h: u64) -> Arc<T> {
    unsafe { Arc::from_raw(h as *const T) }
}

/// The clone and free exports of one object type.
#[macro_export]
macro_rules! handle_fns {
    ($t:ty, $clone:ident, $free:ident) => {
        #[no_mangle]
        pub extern "C" fn $clone(h: u64, s: &mut $crate::ffi::RustCallStatus) -> u64 {
            $crate::ffi::call(s, || {
                unsafe { std::sync::Arc::increment_strong_count(h as *const $t) };
                h
            })
        }

        #[no_mangle]
        pub extern "C" fn $free(h: u64, s: &mut $crate::ffi::RustCallStatus) {
            $crate::ffi::call(s, || drop($crate::ffi::take::<$t>(h)))
        }
    };
}

#[no_mangle]
pub extern "C" fn ffi_tracelet_core_uniffi_contract_version() -> u32 {
    30
}

#[no_mangle]
pub extern "C" fn ffi_tracelet_core_rustbuffer_alloc(size: u64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || RustBuffer::from_vec(vec![0u8; size as usize]))
}

#[no_mangle]
pub extern "C" fn ffi_tracelet_core_rustbuffer_from_bytes(bytes: ForeignBytes, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || {
        if bytes.data.is_null() {
            return RustBuffer::from_vec(Vec::new());
        }
        let slice = unsafe { std::slice::from_raw_parts(bytes.data, bytes.len as usize) };
        RustBuffer::from_vec(slice.to_vec())
    })
}

#[no_mangle]
pub extern "C" fn ffi_tracelet_core_rustbuffer_free(buf: RustBuffer, s: &mut RustCallStatus) {
    call(s, || drop(buf.into_vec()))
}

#[no_mangle]
pub extern "C" fn ffi_tracelet_core_rustbuffer_reserve(buf: RustBuffer, additional: u64, s: &mut RustCallStatus) -> RustBuffer {
    call(s, || {
        let mut v = buf.into_vec();
        v.reserve(additional as usize);
        RustBuffer::from_vec(v)
    })
}
