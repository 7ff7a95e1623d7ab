package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.gardenor.core.list.BR

/**
 * Data binding of item_favorites_section_title: the title row of a favorites section's list, which
 * its adapter hands the section's name.
 */
class ItemFavoritesSectionTitleBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val title = root as TextView

    private var dirty = true

    var viewModel: String? = null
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
        viewModel = value as String?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        title.text = viewModel
    }
}
