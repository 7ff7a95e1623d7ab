package app.binding

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.viewModelScope
import app.coroutines.emitInScope
import app.search2.SearchBar
import app.search2.SearchViewModel
import com.garritia.tdg.R
import kotlinx.coroutines.launch

/**
 * Data binding of fragment_search: the search bar's text goes to the view model as the query
 * (typing searches, the keyboard's search action too); entering the field starts a search, and the
 * clear button goes back to the suggestions. The suggestions show until a search starts (mode 1),
 * then the results.
 */
class FragmentSearchBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {
    val searchBar: SearchBar = ViewCompat.requireViewById(root, R.id.search_bar)
    private val suggestions: View = ViewCompat.requireViewById(root, R.id.search_suggestions)
    private val results: View = ViewCompat.requireViewById(root, R.id.search_results)

    /** The view model the bar's listeners were set for. */
    private var listenersFor: SearchViewModel? = null

    private var dirty = true

    var searchViewModel: SearchViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    /** The layout declares no variable of BR: the fragment sets [searchViewModel] itself. */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirty = true }
        return true
    }

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        val viewModel = searchViewModel ?: return
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.mode)
        suggestions.isVisible = viewModel.mode.value != 1
        results.isVisible = viewModel.mode.value == 1
        val input = searchBar.searchInput
        viewModel.query.value?.let { if (it != input.text.toString()) input.setText(it) }
        if (listenersFor === viewModel) return
        listenersFor = viewModel
        input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewModel.mode.value = 1
                viewModel.searchActive.set(true)
            }
        }
        input.doAfterTextChanged { text ->
            // Only what the user types searches: a text the tab sets itself comes with its own search.
            if (!input.hasFocus()) return@doAfterTextChanged
            val query = text.toString()
            viewModel.query.value = query
            if (query.isBlank()) viewModel.cancelSearch.emitInScope(viewModel, Unit)
            else viewModel.searchQueries.emitInScope(viewModel, query to false)
        }
        input.setOnEditorActionListener { _, actionId, _ ->
            val query = input.text.toString()
            if (actionId != EditorInfo.IME_ACTION_SEARCH || query.isBlank()) return@setOnEditorActionListener false
            viewModel.searchQueries.emitInScope(viewModel, query to true)
            true
        }
        searchBar.clearButton.setOnClickListener {
            viewModel.query.value = null
            viewModel.viewModelScope.launch { viewModel.clearQueryCoroutine() }
        }
    }

    companion object {
        @JvmStatic
        fun bind(root: View): FragmentSearchBinding = FragmentSearchBinding(null, root)
    }
}
