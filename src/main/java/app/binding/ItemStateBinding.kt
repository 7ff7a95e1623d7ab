package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.gardenor.core.list.BR

/**
 * Base of the bindings that take one item (the recipe page's rows, the lists' cards and titles, a
 * screen's view model): the item comes in the layout's viewModel variable (an item of another type
 * is refused), and [bind] fills the views from it again whenever it changes or a flow it watched
 * (through ViewDataBindingKtx, local field ids below [localFieldCount]) emits.
 */
abstract class ItemStateBinding<T : Any>(
    bindingComponent: DataBindingComponent?,
    root: View,
    private val type: Class<T>,
    localFieldCount: Int = 0
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    private var dirty = true

    var viewModel: T? = null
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

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel || (value != null && !type.isInstance(value))) return false
        viewModel = type.cast(value)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirty = true }
        return true
    }

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        bind(viewModel)
    }

    /** Fills the views from [item]; null empties them. */
    protected abstract fun bind(item: T?)
}
