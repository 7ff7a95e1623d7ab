/*
 * Opens SpecialPageActivity from the home fragment for each emitted TitleEvent, building the
 * intent from the event's id and title.
 */
package com.gardenor.food.home

import com.gardenor.food.page.SpecialPageActivity
import kotlinx.coroutines.flow.FlowCollector
import events.TitleEvent

internal class SpecialPageOpener(
    private val fragment: HomeRecipesListFragment
) : FlowCollector<TitleEvent<String>> {

    override suspend fun emit(value: TitleEvent<String>) {
        val specialPageId = value.id
        val specialPageTitle = value.title

        // Inside apply, this refers to the fragment's context, which createIntent receives;
        // requireContext throws if the fragment is detached.
        fragment.requireContext().apply {
            fragment.startActivity(
                SpecialPageActivity.createIntent(
                    this,
                    specialPageId,
                    specialPageTitle
                )
            )
        }
    }
}
