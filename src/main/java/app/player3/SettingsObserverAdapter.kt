/*
 * Relays each observed Event holding a possibly null ListManager unchanged to the wrapped
 * callback.
 */
package app.player3

class SettingsObserverAdapter(private val callback: (Event<com.application.tvlisttable.ListManager?>) -> Unit) : androidx.lifecycle.Observer<Event<com.application.tvlisttable.ListManager?>> {
override fun onChanged(data: Event<com.application.tvlisttable.ListManager?>) {
        callback(data)
    }
}
