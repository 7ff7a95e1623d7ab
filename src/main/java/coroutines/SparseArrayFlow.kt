package coroutines

import android.util.SparseArray
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A SparseArray read as the flow of its successive contents: each put emits the array again. */
class SparseArrayFlow<T>(
    array: SparseArray<T>,
    private val state: MutableStateFlow<SparseArray<T>> = MutableStateFlow(array),
) : Flow<SparseArray<T>> by state {

    /** A copy holds the new entry, so collectors see a new array and earlier ones stay as they were. */
    fun put(key: Int, value: T) {
        state.value = state.value.clone().apply { put(key, value) }
    }
}
