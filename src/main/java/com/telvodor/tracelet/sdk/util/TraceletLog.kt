package com.telvodor.tracelet.sdk.util

import android.util.Log

/** SDK logging through Android's log under one tag, so `logcat -s Tracelet` shows it all. */
object TraceletLog {
    private const val TAG = "Tracelet"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warning(message: String) {
        Log.w(TAG, message)
    }
}
