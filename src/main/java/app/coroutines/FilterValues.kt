package app.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * A map that is changed in place and observed as a flow: each collector gets a copy of the map at
 * once and after every notifyChanged.
 */
class FilterValues<K, V>(initial: Map<K, V>) : Flow<Map<K, V>> {
    val values: MutableMap<K, V> = LinkedHashMap(initial)

    val value: MutableMap<K, V> get() = values

    private val version = MutableStateFlow(0)

    /** Tells the collectors that the map was changed. */
    fun notifyChanged() {
        version.value++
    }

    override suspend fun collect(collector: FlowCollector<Map<K, V>>) =
        version.map { LinkedHashMap(values) as Map<K, V> }.collect(collector)
}
