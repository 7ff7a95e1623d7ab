/*
 * Launches FilteredSubListActivity from the home fragment for each emitted HomepageSection, with
 * the section's name passed as a string extra.
 */
package com.gardenor.food.home

import android.content.Intent
import android.os.Bundle
import com.gardenor.food.recipe.filter.FilteredSubListActivity
import app.home.filter.HomepageSection
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredListOpenCollector(
    private val fragment: HomeRecipesListFragment
) : FlowCollector<HomepageSection> {

    override suspend fun emit(value: HomepageSection) {
        // setData(null) leaves the intent with no data URI, and no options bundle is passed;
        // requireContext throws if the fragment is detached when a value arrives.
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                FilteredSubListActivity::class.java
            )
                .putExtras(
                    Bundle()
                        .apply {
                            // The emitted section's name is stored in the extras under the key "type".
                            putString("type", value.name)
                        }
                )
                .setData(null)
        )
    }
}
