package search

import android.view.View
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import app.binding.HeaderFiltersBinding
import databinding.HeaderFiltersBindingImpl
import filters.SearchFilter
import listeners.QuickFilterClickListenerImpl

class FilterClickListener(
  val target: QuickFilterClickListener?,
  val filterState: AdvancedFilterState.QuickFilterInfo,
) : View.OnClickListener {
  override fun onClick(view: View) {
    target?.let {
      val filter: SearchFilter = filterState.filter
      // Any target other than QuickFilterClickListenerImpl throws here.
      val listener = it as QuickFilterClickListenerImpl
      val binding: HeaderFiltersBinding = listener.binding as HeaderFiltersBindingImpl
      // Only the listeners with ids 3 to 6 forward the quick filter clicks
      val filterState1: AdvancedFilterState = when (listener.id) {
        // A binding without a filter state ignores the click.
        3, 4, 5, 6 -> binding.filterState ?: return
        else -> return
      }
      // State 1 is the activated state, so a click deselects an active filter and selects any
      // other.
      val selected: Boolean = (filterState.state != 1)
      filterState1.filterHandler.setFilterSelected(filter, selected)
    }
  }
}
