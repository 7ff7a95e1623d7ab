/*
 * Holds the state of a filter selection screen: the current search parameters, taken from the
 * saved "filterState" entry when present and otherwise from the required "input" value, plus the
 * filter sections supplied by the filter manager. A StateFlow reports whether any section is
 * active in the current parameters. A header-keyed map lists the options of each section that has
 * results for the input's result details. Three shared flows carry reset, parameter and apply
 * events.
 */
package com.gardenor.food.search.advanced.filter

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.search.SearchParam
import com.gardenor.food.util.requireSavedStateValue
import app.coroutines.FilterValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.parcelize.Parcelize

class FilterSelectionViewModel(filterManager: SearchFilters, val handle: SavedStateHandle) : ViewModel() {
    private val input: FilterInput = handle.requireSavedStateValue("input")
    val searchParams = FilterValues<String, SearchParam>(
        handle.get<FilterState>("filterState")?.searchParams ?: input.searchParams)
    /**
     * Must stay declared before hasFilters, because its initial value and every mapped emission
     * read sections.
     */
    val sections = filterManager.sections
    /**
     * Started eagerly, so the initial value is computed from the parameters at construction and is
     * then replaced by each value mapped from later emissions.
     */
    val hasFilters = MappedStateFlow(searchParams, this).stateIn(viewModelScope, SharingStarted.Eagerly,
        searchParams.values.let { params ->
            sections.any {
                it.isActiveIn(params)
            }
        })

    private class MappedStateFlow(
        private val source: Flow<Map<String, SearchParam>>,
        private val viewModel: FilterSelectionViewModel
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(MappedStateCollector(collector, viewModel))
        }

        private class MappedStateCollector(
            private val collector: FlowCollector<Boolean>,
            private val viewModel: FilterSelectionViewModel
        ) : FlowCollector<Map<String, SearchParam>> {
            override suspend fun emit(value: Map<String, SearchParam>) {
                collector.emit(viewModel.sections.any { it.isActiveIn(value) })
            }
        }
    }

    // Sections available for the current results, each under a header that keeps its position
    val groupedSections = LinkedHashMap<SectionHeader, List<Any?>>().also { multimap ->
        val resultDetails = input.resultDetails
        // The loop index, not the position among kept sections, goes into each header. If section
        // 1 of sections 0..2 has no results, the headers carry 0 and 2.
        sections.forEachIndexed { index, section ->
            if (section.hasResults(resultDetails)) {
                val header = SectionHeader(section, index, section.titleResId, section.title)
                multimap[header] = section.observeOptions(resultDetails, searchParams).toList()
            }
        }
    }

    /**
     * These flows have no replay or buffer, so an emit suspends until current collectors take it
     * and is lost if none are collecting.
     */
    val resetEvents = MutableSharedFlow<Unit>()
    val searchParamsEvents = MutableSharedFlow<Map<String, SearchParam>>()
    val applyEvents = MutableSharedFlow<Unit>()

    /**
     * Parcelable wrapper for the parameter map, read back from the "filterState" key when the
     * parameters are first built.
     */
    @Parcelize
    data class FilterState(val searchParams: Map<String, SearchParam>) : Parcelable

    companion object
}
