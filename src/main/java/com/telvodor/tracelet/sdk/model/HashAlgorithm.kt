package com.telvodor.tracelet.sdk.model

/** Hash algorithm of the audit trail. */
enum class HashAlgorithm(val value: Int) {
    SHA256(0);

    companion object {
        /** Unknown values map to [SHA256], the only algorithm the core implements. */
        fun fromValue(v: Int): HashAlgorithm =
            entries.firstOrNull { it.value == v } ?: SHA256
    }
}
