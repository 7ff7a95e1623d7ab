/*
 * Reports a quick-filter tap to the listener as a toggle. State 1 sends false and any other state
 * sends true. A null listener ignores taps.
 */
package search

import android.view.View
import com.gardenor.food.search.advanced.filter.AdvancedFilterState

class FilterClickListener(
  val target: AdvancedFilterState.FilterListener?,
  val filterState: AdvancedFilterState.QuickFilterInfo,
) : View.OnClickListener {
  override fun onClick(view: View) {
    target?.let {
      val selected: Boolean = (filterState.state != 1)
      it.onQuickFilterChanged(filterState.filter, selected)
    }
  }
}
