package app.binding

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garritia.tdg.R
import favorite.search.FavoriteSearchBar
import favorite.search.FavoriteSearchViewModel

/**
 * Data binding of fragment_favorite_search: the search bar's text goes to the view model as typed,
 * and as submitted on the keyboard's search action.
 */
class FragmentFavoriteSearchBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val searchBar: FavoriteSearchBar = ViewCompat.requireViewById(root, R.id.search_bar)

    var viewModel: FavoriteSearchViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val viewModel = viewModel ?: return
        val input = searchBar.input
        input.doAfterTextChanged { viewModel.onQueryChanged(it?.toString().orEmpty(), false) }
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
