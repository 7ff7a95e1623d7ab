/*
 * Starts the article list activity from the home fragment each time a unit value is emitted.
 */
package com.gardenor.food.home

import android.content.Intent
import android.os.Bundle
import com.gardenor.food.article.list.all.ArticleListActivity
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleListOpenCollector(
    private val fragment: HomeRecipesListFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // requireContext throws if the fragment is detached when a value arrives; the extras
        // bundle is empty and no options bundle is passed.
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                ArticleListActivity::class.java
            ).putExtras(Bundle()),
            null
        )
    }
}
