package app.search2

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.gardenor.food.model.SearchTermsCategory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The search tab's state: the text of its search bar, whether it shows the suggestions (mode 0) or
 * a search (mode 1), and the searches the bar and the suggestions ask for.
 */
class SearchViewModel : ViewModel() {

    val mode = MutableStateFlow(0)
    val query = MutableStateFlow<String?>(null)
    val searchActive = ObservableBoolean()

    /** A text to search, and whether it came from the keyboard's search action (not from typing). */
    val searchQueries = MutableSharedFlow<Pair<String, Boolean>>()
    val categorySearches = MutableSharedFlow<SearchTermsCategory>()
    val cancelSearch = MutableSharedFlow<Unit>()
    val clearResults = MutableSharedFlow<Unit>()
    val focus = MutableSharedFlow<Boolean>()

    /** A search starts: the results take the suggestions' place. */
    val showResults = mode.filter { it == 1 }.map { }

    /** Back to the suggestions, with an empty search bar. */
    suspend fun clearQueryCoroutine() {
        mode.value = 0
        searchActive.set(false)
        cancelSearch.emit(Unit)
        clearResults.emit(Unit)
        focus.emit(false)
    }
}
