package app.binding

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.search2.SearchBar
import com.garritia.tdg.R
import favorite.search.FavoriteSearchViewModel

/**
 * Data binding of fragment_favorite_search: the search bar's text goes to the view model as typed,
 * and as submitted on the keyboard's search action.
 */
class FragmentFavoriteSearchBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val searchBar: SearchBar = ViewCompat.requireViewById(root, R.id.search_bar)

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

    override fun hasPendingBindings(): Boolean = viewModel != null && viewModel !== boundViewModel

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /** The view model the bar's listeners talk to; they are set once for it. */
    private var boundViewModel: FavoriteSearchViewModel? = null

    override fun executeBindings() {
        val viewModel = viewModel ?: return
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
