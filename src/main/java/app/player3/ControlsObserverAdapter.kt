/*
 * Relays each observed Boolean value unchanged to the wrapped callback.
 */
package app.player3

class ControlsObserverAdapter(private val callback: (Boolean) -> Unit) : androidx.lifecycle.Observer<kotlin.Boolean> {
override fun onChanged(play: kotlin.Boolean) {
        callback(play)
    }
}
