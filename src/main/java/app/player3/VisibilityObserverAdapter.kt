/*
 * Relays each observed visibility flag unchanged to the wrapped callback.
 */
package app.player3

class VisibilityObserverAdapter(private val callback: (Boolean) -> Unit) : androidx.lifecycle.Observer<kotlin.Boolean> {
override fun onChanged(visible: kotlin.Boolean) {
        callback(visible)
    }
}
