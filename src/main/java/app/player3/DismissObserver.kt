/*
 * Adapts a lambda into a LiveData Observer, passing each emitted value to it.
 */
package app.player3

import androidx.lifecycle.Observer

class DismissObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
