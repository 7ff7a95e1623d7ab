/*
 * An observer that, for kind 0, passes each value to a function target and, for any other kind,
 * writes it into a MutableStateFlow target.
 */
package app.player3

class StateFlowObserverAdapter(private val target: Any?, private val kind: Int) : androidx.lifecycle.Observer<Any?> {
override fun onChanged(itemKey: Any?) {
                when(kind) {
0 -> (target as kotlin.jvm.functions.Function1<Any?, Unit>).invoke(itemKey)
else -> { val m = target as kotlinx.coroutines.flow.MutableStateFlow<Any?>; m.value = itemKey }
                }
            }
}
