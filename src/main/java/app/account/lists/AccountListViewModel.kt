package app.account.lists

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * The base of the account's sub-lists (notes, comments, photos, published recipes): whether a page
 * is loading, and whether the last load failed. Both are Compose states, read by the list screens.
 */
abstract class AccountListViewModel : ViewModel() {

    private val loading = mutableStateOf(false)
    private val error = mutableStateOf(false)

    val isLoading: Boolean get() = loading.value

    val isError: Boolean get() = error.value

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setError(value: Boolean) {
        error.value = value
    }
}
