/*
 * Collects a unit flow with LayoutReadyCollector, which stops the home screen trace once the list
 * layout is ready.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

internal class LayoutReadyCollection(
    private val flow: Flow<Unit>,
    private val fragment: HomeRecipesListFragment
) {

    suspend fun run() {
        flow.collect(
            LayoutReadyCollector(fragment)
        )
    }
}
