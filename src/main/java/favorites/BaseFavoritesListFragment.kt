package favorites

import app.list2.BaseListViewModel
import daldalor.fragment.BaseHiltListFragment

/** A favorites list screen: its view model as a property, on the Hilt-style list base. */
abstract class BaseFavoritesListFragment<T, LVM : BaseListViewModel<T>> : BaseHiltListFragment<T, LVM>() {
    abstract val viewModel: LVM

    final override fun createViewModel(): LVM = viewModel
}
