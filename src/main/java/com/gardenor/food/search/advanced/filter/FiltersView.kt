package com.gardenor.food.search.advanced.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The filter screen's sections: each section's title, then a checkbox for each of its options,
 * checked when the search holds the option. Checking one writes the selection into the search.
 */
class FiltersView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** The checkboxes of each section. */
    val checkBoxes = LinkedHashMap<SectionHeader, MutableList<CheckBox>>()

    /** While true, checkbox changes are not written into the search (a batch of changes). */
    var isUpdating = false

    private var viewModel: FilterSelectionViewModel? = null

    init {
        orientation = VERTICAL
    }

    fun setViewModel(viewModel: FilterSelectionViewModel?) {
        this.viewModel = viewModel
        removeAllViews()
        checkBoxes.clear()
        viewModel?.groupedSections?.forEach { (header, items) ->
            addView(TextView(context).apply {
                text = header.title ?: context.getString(header.titleResId)
                setPadding(0, paddingTop + 24, 0, 8)
            })
            checkBoxes[header] = items.filterIsInstance<FilterItem>().mapTo(ArrayList()) { item ->
                CheckBox(context).apply {
                    text = item.label
                    isChecked = item.isChecked
                    tag = item
                    setOnCheckedChangeListener { _, _ -> if (!isUpdating) updateSelection() }
                    addView(this)
                }
            }
        }
    }

    /** Writes the checked options into the view model's search params, which are saved with the screen. */
    fun updateSelection() {
        val viewModel = viewModel ?: return
        val params = viewModel.searchParams.values
        var changed = false
        checkBoxes.values.flatten().forEach { box ->
            val item = box.tag as FilterItem
            changed = (if (box.isChecked) item.add(params) else item.remove(params)) || changed
        }
        if (changed) viewModel.searchParams.notifyChanged()
        viewModel.handle["filterState"] = FilterSelectionViewModel.FilterState(LinkedHashMap(params))
    }
}
