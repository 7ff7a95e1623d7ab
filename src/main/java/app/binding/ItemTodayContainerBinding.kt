package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.home.HomeViewModels
import com.gardenor.core.list.BR
import com.gardenor.food.home.today.TodayListContainerView
import com.gardenor.food.home.today.TodayPagerContainerView

/**
 * Data binding of the home list's today row (item_today_container): hands the row's list view model
 * and home's view model to the row's container view, a pager on a phone, a list on a tablet.
 */
open class ItemTodayContainerBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    private var dirty = true

    var viewModel: HomeViewModels? = null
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
        viewModel = value as HomeViewModels?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        val models = viewModel
        when (val container = root) {
            is TodayPagerContainerView -> {
                container.globalViewModel = models?.globalViewModel
                container.viewModel = models?.listViewModel
            }
            is TodayListContainerView -> {
                container.globalViewModel = models?.globalViewModel
                container.viewModel = models?.listViewModel
            }
        }
    }
}

/** The tablet's today row (layout-sw600dp/item_today_container): a list of cards. */
class ItemTodayContainerSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : ItemTodayContainerBinding(bindingComponent, root)
