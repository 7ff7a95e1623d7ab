/*
 * Turns the search results view model into flows for the advanced filter UI: the sort order, the
 * filter sections, one state per quick-filter button, whether any filter is active and how many
 * are. Each button state combines the selected quick filters with the result details and resolves
 * them through QuickFilter2.resolveState. Each count is derived from the view model's filters.
 * Every derived flow is started eagerly in viewModelScope, with a first value computed right away
 * from the current values, so the UI never waits for an emission. When isEnabled is false, every
 * one of these flows is a constant: IMPOSSIBLE for buttons, false and 0.
 */
package com.gardenor.food.search.advanced.filter

import androidx.lifecycle.viewModelScope
import app.search.filter.ActiveFilterFlow
import app.search.filter.ActiveSectionCountFlow
import app.search.filter.QuickFilter2
import sorting.SortOrder
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.results.SearchResultsListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * UI state holder for advanced filter components
 */
class AdvancedFilterState(viewModel: SearchResultsListViewModel) {


    /**
     * The view model's own sort flow, exposed as is.
     */
    val sort: StateFlow<SortOrder> = viewModel.sort

    /**
     * Stored once at construction. It must stay declared above hasActiveFilters and
     * activeFilterCount, because their first values read it and Kotlin runs property initializers
     * in order.
     */
    val filterSections: List<FilterSection> = viewModel.filterSections

    /**
     * The same view model, typed as FilterListener so holders of this state reach only the four
     * event methods.
     */
    val viewModel: FilterListener = viewModel

    /**
     * Listener interface for filter events
     */
    interface FilterListener {
        fun onQuickFilterChanged(filter: QuickFilter2, enabled: Boolean)
        fun onClearFilters()
        fun onApplyFilters()
        fun onSortClicked()
    }

    /**
     * State for seasonal filter button
     */
    val seasonalState: StateFlow<QuickFilterInfo> = if (viewModel.isEnabled.not()) {
        // Disabled search: the button is fixed at IMPOSSIBLE and never changes.
        MutableStateFlow(QuickFilterInfo(QuickFilter2.SEASONAL, QuickFilterButton.IMPOSSIBLE)).asStateFlow()
    } else {
        // combine emits only after both sources have emitted. Until then the stateIn initial
        // value, resolved from the current snapshots, is what collectors see.
        combine(
            viewModel.quickFilters,
            viewModel.resultDetails,
        ) { selected, params ->
            QuickFilterInfo(QuickFilter2.SEASONAL, QuickFilter2.SEASONAL.resolveState(selected, params))
        }.stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            QuickFilterInfo(
                QuickFilter2.SEASONAL,
                QuickFilter2.SEASONAL.resolveState(
                    viewModel.quickFilters.value,
                    viewModel.resultDetails.values
                )
            )
        )
    }

    /**
     * State for cheap filter button
     */
    val cheapState: StateFlow<QuickFilterInfo> = if (viewModel.isEnabled.not()) {
        // Same pattern as seasonalState, resolved for CHEAP.
        MutableStateFlow(QuickFilterInfo(QuickFilter2.CHEAP, QuickFilterButton.IMPOSSIBLE)).asStateFlow()
    } else {
        combine(
            viewModel.quickFilters,
            viewModel.resultDetails,
        ) { selected, params ->
            QuickFilterInfo(QuickFilter2.CHEAP, QuickFilter2.CHEAP.resolveState(selected, params))
        }.stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            QuickFilterInfo(
                QuickFilter2.CHEAP,
                QuickFilter2.CHEAP.resolveState(
                    viewModel.quickFilters.value,
                    viewModel.resultDetails.values
                )
            )
        )
    }

    /**
     * State for quick filter button
     */
    val quickState: StateFlow<QuickFilterInfo> = if (viewModel.isEnabled.not()) {
        // Same pattern as seasonalState, resolved for QUICK.
        MutableStateFlow(QuickFilterInfo(QuickFilter2.QUICK, QuickFilterButton.IMPOSSIBLE)).asStateFlow()
    } else {
        combine(
            viewModel.quickFilters,
            viewModel.resultDetails,
        ) { selected, params ->
            QuickFilterInfo(QuickFilter2.QUICK, QuickFilter2.QUICK.resolveState(selected, params))
        }.stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            QuickFilterInfo(
                QuickFilter2.QUICK,
                QuickFilter2.QUICK.resolveState(
                    viewModel.quickFilters.value,
                    viewModel.resultDetails.values
                )
            )
        )
    }

    /**
     * State for easy filter button
     */
    val easyState: StateFlow<QuickFilterInfo> = if (viewModel.isEnabled.not()) {
        // Same pattern as seasonalState, resolved for EASY.
        MutableStateFlow(QuickFilterInfo(QuickFilter2.EASY, QuickFilterButton.IMPOSSIBLE)).asStateFlow()
    } else {
        combine(
            viewModel.quickFilters,
            viewModel.resultDetails,
        ) { selected, params ->
            QuickFilterInfo(QuickFilter2.EASY, QuickFilter2.EASY.resolveState(selected, params))
        }.stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            QuickFilterInfo(
                QuickFilter2.EASY,
                QuickFilter2.EASY.resolveState(
                    viewModel.quickFilters.value,
                    viewModel.resultDetails.values
                )
            )
        )
    }

    /**
     * Whether there are active filters
     */
    val hasActiveFilters: StateFlow<Boolean> = if (viewModel.isEnabled) {
        // The first value is true only if some section has results in the current result details.
        // With no sections it is false.
        ActiveFilterFlow(
            viewModel.resultDetails,
            this
        ).stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            filterSections.isNotEmpty() && filterSections.any { it.hasResults(viewModel.resultDetails.values) }
        )
    } else {
        // Disabled search never reports active filters.
        MutableStateFlow(false).asStateFlow()
    }

    /**
     * Count of active filters
     */
    val activeFilterCount: StateFlow<Int> = if (viewModel.isEnabled) {
        // The first value sums per-section counts. A Multiple section adds how many of its params
        // are active in the filters. A Dynamic section adds the size of the SearchParam.Multiple
        // stored under its key, or 0 if the entry is absent or of another type. For example, 2
        // active params plus a Dynamic entry holding 3 values gives 5. The when is used as an
        // expression, so a new FilterSection subtype needs a branch here.
        ActiveSectionCountFlow(viewModel.filters, this).stateIn(
            viewModel.viewModelScope,
            SharingStarted.Eagerly,
            filterSections.fold(0) { acc, section ->
                acc + when (section) {
                    is FilterSection.Multiple -> section.params.count { it.isActiveIn(viewModel.filters.values) }
                    is FilterSection.Dynamic -> (viewModel.filters.values[section.key.paramKey] as? SearchParam.Multiple)?.values?.size ?: 0
                }
            }
        )
    } else {
        // Disabled search always counts 0.
        MutableStateFlow(0).asStateFlow()
    }


    /**
     * UI representation of a quick filter button
     */
    data class QuickFilterInfo(
        val filter: QuickFilter2,
        val state: Int
    )

    companion object

}
