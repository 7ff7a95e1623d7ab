package favorite.search

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import app.coroutines.emitInScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The search bar over the favorites: the query typed, whether a search is open (its loading state
 * 1, which back closes), and the events the screen acts on. The results list shows from the start
 * and filters the favorites by each query.
 */
class FavoriteSearchViewModel : ViewModel() {
    val query = MutableStateFlow<String?>(null)
    val loadingState = MutableStateFlow(0)
    val searchActive = ObservableBoolean(false)

    /** Each query, with true when it was submitted rather than typed. */
    val queryEvents = MutableSharedFlow<Pair<String, Boolean>>()
    val clearSearchEvents = MutableSharedFlow<Unit>()
    val focusEvents = MutableSharedFlow<Boolean>()
    val refreshEvents = MutableSharedFlow<Unit>()
    val accountNavEvents = MutableSharedFlow<Unit>()
    val resultsShowEvents = MutableSharedFlow<Unit>(replay = 1)

    init {
        resultsShowEvents.tryEmit(Unit)
    }

    /** The text in the bar changed (typed), or was [submitted] with the keyboard's search action. */
    fun onQueryChanged(text: String, submitted: Boolean) {
        // The bar emptied once the search is closed (closeSearch clears it) is no query.
        if (text.isEmpty() && !submitted && !searchActive.get()) return
        query.value = text
        loadingState.value = 1
        searchActive.set(true)
        queryEvents.emitInScope(this, text to submitted)
        if (submitted) focusEvents.emitInScope(this, false)
    }

    /** Ends the search: the bar is emptied and loses the focus, and the results show every favorite again. */
    suspend fun closeSearch() {
        loadingState.value = 0
        searchActive.set(false)
        clearSearchEvents.emit(Unit)
        focusEvents.emit(false)
        refreshEvents.emit(Unit)
    }
}
