/*
 * Stores a section's new checked state under its key in the view's map, then refreshes the view so
 * that it reflects the change.
 */
package app.search.filter

import android.widget.CompoundButton
import com.gardenor.food.search.advanced.filter.FilterSectionItem
import com.gardenor.food.search.advanced.filter.FiltersView

class SectionToggleListener(
    private val view: FiltersView,
    private val item: FilterSectionItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        view.checkedStates[item.key] = isChecked
        view.refresh()
    }
}
