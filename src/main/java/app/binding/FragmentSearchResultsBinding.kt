/*
 * Exposes the search results list and the sticky banner container, both found with
 * requireViewById, so a missing id fails at construction. No variable or observed field is bound,
 * so hasPendingBindings is always false and executeBindings does nothing. Callers fill the list
 * and move the banner through these public views.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R

/**
 * Data binding of fragment_search_results: the results list and the container the top banner
 * sticks to. The layout binds no variable.
 */
class FragmentSearchResultsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val listSearchResult: RecyclerView = ViewCompat.requireViewById(root, R.id.list_search_result)
    val stickyBannerContainer: FrameLayout = ViewCompat.requireViewById(root, R.id.sticky_banner_container)

    init {
        setRootTag(root)
    }

    /**
     * The rebind this requests ends in the empty executeBindings.
     */
    override fun invalidateAll() = requestRebind()

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        @JvmStatic
        fun bind(root: View): FragmentSearchResultsBinding = FragmentSearchResultsBinding(null, root)
    }
}
