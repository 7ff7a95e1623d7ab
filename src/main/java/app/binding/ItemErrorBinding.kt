package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.gardenor.core.list.BR
import com.gardenor.core.list.common.ErrorItem

/** Data binding of a list's error row (item_error): a tap asks the list to load again. */
class ItemErrorBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    private var dirty = true

    var viewModel: ErrorItem? = null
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
        viewModel = value as ErrorItem?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        root.setOnClickListener(viewModel?.let { View.OnClickListener { _ -> it.actionListener.refresh() } })
    }
}
