/*
 * Relays each observed Int progress value unchanged to the wrapped callback.
 */
package app.player3

class ProgressObserverAdapter(private val callback: (Int) -> Unit) : androidx.lifecycle.Observer<kotlin.Int> {
override fun onChanged(current: kotlin.Int) {
        callback(current)
    }
}
