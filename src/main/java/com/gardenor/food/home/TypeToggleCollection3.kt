/*
 * Collects a Boolean flow and, through TypeToggleCollector3, adds or removes the given section in
 * the view model's filterSections.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

internal class TypeToggleCollection3(
    private val flow: Flow<Boolean>,
    private val fragment: HomeRecipesListFragment,
    private val type: HomeRecipesListViewModel.HomeSection
) {

    suspend fun run() {
        flow.collect(TypeToggleCollector3(fragment, type))
    }
}
