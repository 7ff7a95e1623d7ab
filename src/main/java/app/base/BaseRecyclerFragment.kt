package app.base

import app.list2.BaseListFragment
import app.list2.BaseListViewModel
import app.list2.ListConfigurator

/**
 * The list screen base under the names the settings screen uses: its view model as a property and
 * its configurator from [createConfig].
 */
abstract class BaseRecyclerFragment<T, LVM : BaseListViewModel<T>> : BaseListFragment<T, LVM>() {

    abstract val viewModel: LVM

    abstract fun createConfig(): ListConfigurator<T, LVM>

    final override fun createViewModel(): LVM = viewModel

    final override fun createLayoutConfig(): ListConfigurator<T, LVM> = createConfig()
}
