package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.core.list.BR

/**
 * Data binding of list_favorite_section: the list of one favorites section's recipes. Its container
 * view (ServiceFavoritesListContainerView) fills the list from the section's view model, which it
 * also hands here; the layout itself shows nothing of it.
 */
class ListFavoriteSectionBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val list = root as RecyclerView

    var viewModel: Any? = null

    init {
        setRootTag(root)
    }

    override fun invalidateAll() = Unit

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit
}
