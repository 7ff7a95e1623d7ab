/*
 * Passes each observed Boolean to a MuteChangeHandler, which applies the mute state.
 */
package app.player3

class MuteObserverAdapter(private val callback: MuteChangeHandler) : androidx.lifecycle.Observer<kotlin.Boolean> {
override fun onChanged(data: kotlin.Boolean) {
        callback(data)
    }
}
