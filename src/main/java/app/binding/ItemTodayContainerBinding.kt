package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import app.home.HomeViewModels
import com.gardenor.food.home.today.TodayListContainerView
import com.gardenor.food.home.today.TodayPagerContainerView

/**
 * Data binding of the home list's today row (item_today_container): hands the row's list view model
 * and home's view model to the row's container view, a pager on a phone, a list on a tablet.
 */
open class ItemTodayContainerBinding(bindingComponent: DataBindingComponent?, root: View) : ItemStateBinding<HomeViewModels>(bindingComponent, root, HomeViewModels::class.java) {
    override fun bind(item: HomeViewModels?) {
        when (val container = root) {
            is TodayPagerContainerView -> {
                container.globalViewModel = item?.globalViewModel
                container.viewModel = item?.listViewModel
            }
            is TodayListContainerView -> {
                container.globalViewModel = item?.globalViewModel
                container.viewModel = item?.listViewModel
            }
        }
    }
}

/** The tablet's today row (layout-sw600dp/item_today_container): a list of cards. */
class ItemTodayContainerSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : ItemTodayContainerBinding(bindingComponent, root)
