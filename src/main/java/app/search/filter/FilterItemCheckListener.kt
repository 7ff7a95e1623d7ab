/*
 * Handles a checkbox change for one filter item by adding or removing it in the view model's
 * params. Observers are notified only when that call reports a change, the filter state is then
 * saved, and finally the view is told the item changed.
 */
package app.search.filter

import android.widget.CompoundButton
import app.binding.ActivitySearchFiltersBinding
import app.holder.ItemHolder
import com.gardenor.food.search.advanced.filter.FilterItem
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
import com.gardenor.food.search.advanced.filter.FiltersView

class FilterItemCheckListener(
    private val view: FiltersView,
    private val item: FilterItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // This returns before onItemChanged too, so a change made while the view is updating
        // touches neither the params nor the view.
        if (view.isUpdating) {
            return
        }
        val listener = view.listener
        if (listener != null) {
            val viewModel = (listener as ItemHolder<ActivitySearchFiltersBinding>).binding.viewModel
            if (viewModel != null) {
                val searchParams = viewModel.searchParams
                val currentParams = searchParams.value
                val updated = if (isChecked) item.add(currentParams) else item.remove(currentParams)
                if (updated) {
                    searchParams.notifyChanged()
                }
                viewModel.handle.save(FilterSelectionViewModel.FilterState(searchParams), "filterState")
            }
        }
        view.onItemChanged()
    }
}
