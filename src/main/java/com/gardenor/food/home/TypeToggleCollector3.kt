/*
 * Mirrors each emitted flag into the view model's filterSections: true adds this collector's
 * section and false removes it, applied in the order values arrive.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.FlowCollector

internal class TypeToggleCollector3(
    private val fragment: HomeRecipesListFragment,
    private val type: HomeRecipesListViewModel.HomeSection
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.viewModel.filterSections.add(type)
        } else {
            fragment.viewModel.filterSections.remove(type)
        }
    }
}
