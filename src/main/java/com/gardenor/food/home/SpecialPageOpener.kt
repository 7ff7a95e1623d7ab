package com.gardenor.food.home

import com.gardenor.food.page.SpecialPageActivity
import kotlinx.coroutines.flow.FlowCollector
import specialpage.SpecialPageItem

internal class SpecialPageOpener(
    private val fragment: HomeRecipesListFragment
) : FlowCollector<SpecialPageItem> {

    override suspend fun emit(value: SpecialPageItem) {
        val specialPageId = value.pageId()
        // The cast throws if the title is null or is not a String.
        val specialPageTitle = value.pageTitle() as String

        // requireContext throws IllegalStateException if the fragment is detached when an item
        // arrives.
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
