/*
 * On each page selection, reports that single index to the view model as both ends of the changed
 * range.
 */
package ui.pager

import androidx.viewpager2.widget.ViewPager2
import app.list2.BaseListViewModel

class ViewModelPageListener(private val viewModel: BaseListViewModel<*>) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(value: Int) {
        viewModel.onItemsChanged(value, value)
    }
}
