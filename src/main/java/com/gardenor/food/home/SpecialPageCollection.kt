/*
 * Collects title events with SpecialPageOpener, which opens a special page screen using each
 * event's id and title.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow
import events.TitleEvent

internal class SpecialPageCollection(
    private val flow: Flow<TitleEvent<String>>,
    private val fragment: HomeRecipesListFragment
) {

    suspend fun run() {
        flow.collect(SpecialPageOpener(fragment))
    }
}
