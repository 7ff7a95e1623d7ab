/*
 * Unwraps each Container and forwards its content to the downstream collector through an unchecked
 * cast to T.
 */
package app.recipe2

import app.list2.Container
import kotlinx.coroutines.flow.FlowCollector

class MapCollector<T>(private val downstream: FlowCollector<T>): FlowCollector<Container<*>> {
    override suspend fun emit(value: Container<*>) {
        downstream.emit(value.content as T)
    }
}
