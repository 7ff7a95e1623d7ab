/*
 * Relays each observed, possibly null, PlayerError unchanged to the wrapped callback.
 */
package app.player3

import media.PlayerError

class ErrorObserverAdapter(private val callback: (PlayerError?) -> Unit) : androidx.lifecycle.Observer<PlayerError?> {
override fun onChanged(error: PlayerError?) {
        callback(error)
    }
}
