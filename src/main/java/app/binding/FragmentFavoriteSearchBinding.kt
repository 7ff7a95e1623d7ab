package app.binding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.search2.SearchBar
import com.garritia.tdg.R
import favorite.search.FavoriteSearchViewModel

/**
 * Data binding of fragment_favorite_search: the search bar's text goes to the view model as typed,
 * and as submitted on the keyboard's search action. The favorites list shows until a search is open,
 * then the results.
 */
class FragmentFavoriteSearchBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {
    val searchBar: SearchBar = ViewCompat.requireViewById(root, R.id.search_bar)
    private val list: View = ViewCompat.requireViewById(root, R.id.favorite_list)
    private val results: View = ViewCompat.requireViewById(root, R.id.search_favorites_result)

    var viewModel: FavoriteSearchViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    init {
        setRootTag(root)
        // Its own id, so that the search tab's field (beside it in home) keeps its own saved text.
        searchBar.input.id = R.id.favorite_search_input
        searchBar.clearButton.setOnClickListener { searchBar.clear() }
    }

    override fun invalidateAll() = requestRebind()

    private var dirty = false

    override fun hasPendingBindings(): Boolean = dirty || (viewModel != null && viewModel !== boundViewModel)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    /** The view model the bar's listeners talk to; they are set once for it. */
    private var boundViewModel: FavoriteSearchViewModel? = null

    override fun executeBindings() {
        dirty = false
        val viewModel = viewModel ?: return
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.loadingState)
        list.isVisible = viewModel.loadingState.value != 1
        results.isVisible = viewModel.loadingState.value == 1
        if (viewModel === boundViewModel) return
        boundViewModel = viewModel
        val input = searchBar.input
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = viewModel.onQueryChanged(s?.toString().orEmpty(), false)
        })
        input.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            viewModel.onQueryChanged(view.text.toString(), true)
            true
        }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentFavoriteSearchBinding(null, view)
    }
}
