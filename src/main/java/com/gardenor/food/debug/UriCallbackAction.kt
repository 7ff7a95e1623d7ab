/*
 * Binds a fixed Uri to a callback as an action with no arguments.
 */
package com.gardenor.food.debug

import android.net.Uri

class UriCallbackAction(private val callback: (Uri) -> Unit, private val uri: Uri) : () -> Unit {
    override fun invoke() {
        callback(uri)
    }
}
