package app.player3

/**
 * Relays each observed Event unchanged to the wrapped callback.
 */
class QualityObserverAdapter(private val callback: (Event<Any?>) -> Unit) : androidx.lifecycle.Observer<Event<Any?>> {
override fun onChanged(data: Event<Any?>) {
        callback(data)
        }
}
