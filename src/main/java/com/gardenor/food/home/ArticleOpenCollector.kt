/*
 * Opens the full article screen for each emitted item by passing the home fragment and the item to
 * ArticleActivity.startFromFragment.
 */
package com.gardenor.food.home

import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleOpenCollector(
    private val fragment: HomeRecipesListFragment
) : FlowCollector<ItemInfo.Multiple<*>> {

    override suspend fun emit(value: ItemInfo.Multiple<*>) {
        ArticleActivity.startFromFragment(fragment, value)
    }
}
