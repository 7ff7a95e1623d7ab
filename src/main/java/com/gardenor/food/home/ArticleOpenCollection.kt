/*
 * Collects a flow of ItemInfo.Multiple items and hands each one to ArticleOpenCollector, which
 * opens its article screen; run suspends while collecting.
 */
package com.gardenor.food.home

import com.gardenor.food.common.ItemInfo
import kotlinx.coroutines.flow.Flow

internal class ArticleOpenCollection(
    private val flow: Flow<ItemInfo.Multiple<*>>,
    private val fragment: HomeRecipesListFragment
) {

    suspend fun run() {
        flow.collect(
            ArticleOpenCollector(fragment)
        )
    }
}
