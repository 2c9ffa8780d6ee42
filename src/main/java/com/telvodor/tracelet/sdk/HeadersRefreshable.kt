package com.telvodor.tracelet.sdk

/**
 * Interface for refreshing sync-body headers from native Kotlin code.
 */
fun interface HeadersRefreshable {
    /**
     * Synchronously refresh the sync-body headers within [timeoutMs].
     * Returns `true` if the headers were refreshed, `false` otherwise.
     */
    fun requestHeadersRefresh(timeoutMs: Long): Boolean
}
