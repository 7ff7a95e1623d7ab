package app.player3

import androidx.lifecycle.Observer

/**
 * Passes observed values on to a callback.
 */
class DedicatedStateObserver(private val callback: (Boolean) -> Unit) : Observer<Boolean> {
    /**
     * Called on every emission, including a repeat of the last value.
     */
    override fun onChanged(value: Boolean) {
        callback(value)
    }
}
