/*
 * Deprecated value type pairing a type string with a key string.
 */
package com.dropbox.android.external.store4.legacy

@Deprecated("here for testing")
data class BarCode(
    val type: String,
    val key: String
)
