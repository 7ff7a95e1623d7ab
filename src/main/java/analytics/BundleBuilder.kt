/*
 * Base for the analytics builders: collects parameters into one Bundle that subclasses read when
 * they send.
 */
package analytics

import android.os.Bundle

abstract class BundleBuilder<out B : BundleBuilder<B>> {

    val params = Bundle()

    fun putAll(extra: Bundle) {
        params.putAll(extra)
    }

    fun putString(key: String, value: String) {
        params.putString(key, value)
    }
}
