package viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * Base of the view models of list screens: whether the list is loading its first page, refreshing,
 * or failed, as Compose state the screen reads.
 */
abstract class ListViewModel : ViewModel() {
    private val loading = mutableStateOf(true)
    private val refreshing = mutableStateOf(false)
    private val error = mutableStateOf(false)

    val isLoading: Boolean get() = loading.value
    val isRefreshing: Boolean get() = refreshing.value
    val hasError: Boolean get() = error.value

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    fun setError(value: Boolean) {
        error.value = value
    }
}
