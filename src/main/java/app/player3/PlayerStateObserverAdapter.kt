/*
 * Relays each observed PlaybackPhase unchanged to the wrapped callback.
 */
package app.player3

class PlayerStateObserverAdapter(private val callback: (PlaybackPhase) -> Unit) : androidx.lifecycle.Observer<PlaybackPhase> {
override fun onChanged(state: PlaybackPhase) {
        callback(state)
    }
}
