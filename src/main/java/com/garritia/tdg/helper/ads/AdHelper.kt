package com.garritia.tdg.helper.ads

import android.os.Bundle
import com.google.android.gms.ads.AdSize

/**
 * Destructuring support for [AdSize]: width and height.
 */
private operator fun AdSize.component1() = this.width

private operator fun AdSize.component2() = this.height


/**
 * Values are read through the untyped Bundle.get, so each arrives as Any? and may be null.
 */
private inline fun Bundle.forEach(action: (String, Any?) -> Unit) {
    keySet().forEach { key -> action(key, get(key)) }
}
