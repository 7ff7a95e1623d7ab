/*
 * Binds a quick filter's label, click handler, visibility and activated look onto a button. A null
 * state leaves the button unchanged.
 */
package search

import android.view.View
import android.widget.Button
import com.gardenor.food.search.advanced.filter.AdvancedFilterState

fun Button.bindFilterButton(state: AdvancedFilterState.QuickFilterInfo?, target: AdvancedFilterState.FilterListener?) {
  if (state != null) {
    setText(state.filter.labelRes)
    setOnClickListener(FilterClickListener(target, state))
    // State 3 hides the button, and only state 1 activates it.
    visibility = if (state.state != 3) View.VISIBLE else View.GONE
    isActivated = state.state == 1
  }
}
