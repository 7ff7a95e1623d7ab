/*
 * Collects HomepageSection values and opens a filtered sub-list screen for each one through
 * FilteredListOpenCollector; run suspends during collection.
 */
package com.gardenor.food.home

import app.home.filter.HomepageSection
import kotlinx.coroutines.flow.Flow

internal class FilteredListOpenCollection(
    private val flow: Flow<HomepageSection>,
    private val fragment: HomeRecipesListFragment
) {

    suspend fun run() {
        flow.collect(
            FilteredListOpenCollector(fragment)
        )
    }
}
