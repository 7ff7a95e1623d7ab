package coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A list that grows page by page, read as the flow of its successive contents. */
class PagedFlow<T>(
    private val state: MutableStateFlow<List<T>> = MutableStateFlow(emptyList()),
) : Flow<List<T>> by state {

    var value: List<T>
        get() = state.value
        set(value) {
            state.value = value
        }

    fun snapshot(): List<T> = state.value

    fun add(item: T) {
        state.update { it + item }
    }
}
