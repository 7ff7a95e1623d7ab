/*
 * Binds one favorites section, holding the viewModel variable untyped. executeBindings casts it to
 * ContainedServiceFavoritesListViewModel for the title's service name and click, and again to a
 * BaseListViewModel for the nested list container. Setting the variable or invalidating marks the
 * binding dirty under its lock and requests a rebind.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.core.view.ViewCompat
import com.gardenor.core.list.BR
import com.gardenor.core.list.common.view.ListContainerView
import favorites.list.ContainedServiceFavoritesListViewModel
import favorites.list.setServiceName

/**
 * Data binding of item_favorites_section: a section of the favorites tab's list, the favorites of
 * one service in their own list view, which takes the section's view model (its adapter hands a
 * ContainedServiceFavoritesListViewModel), under the section's name, which opens the section.
 */
class ItemFavoritesSectionBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val title: TextView = ViewCompat.requireViewById(root, com.garritia.tdg.R.id.title)

    val favoritesSectionList: ListContainerView<*, *> =
        ViewCompat.requireViewById(root, com.garritia.tdg.R.id.favorites_section_list)

    /**
     * Starts true so the first pass binds even with no variable set.
     */
    private var dirty = true

    var viewModel: Any? = null
        set(value) {
            field = value
            synchronized(this) { dirty = true }
            requestRebind()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun executeBindings() {
        // The flag is cleared before binding, so a variable set during this pass marks it dirty
        // again and gets its own rebind.
        synchronized(this) { dirty = false }
        // A value of another type gives null here, which clears the title's name and click
        // listener.
        val section = viewModel as? ContainedServiceFavoritesListViewModel
        title.setServiceName(section?.service)
        title.setOnClickListener(section?.let { View.OnClickListener { _ -> it.trackScreen() } })
        (favoritesSectionList as ListContainerView<Any, app.list2.BaseListViewModel<Any>>).viewModel =
            viewModel as app.list2.BaseListViewModel<Any>?
    }
}
