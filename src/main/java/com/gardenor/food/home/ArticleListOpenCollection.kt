/*
 * Collects a unit flow and opens the article list screen on each emission through
 * ArticleListOpenCollector; run suspends while collecting.
 */
package com.gardenor.food.home

import kotlinx.coroutines.flow.Flow

internal class ArticleListOpenCollection(
    private val flow: Flow<Unit>,
    private val fragment: HomeRecipesListFragment
) {

    suspend fun run() {
        flow.collect(
            ArticleListOpenCollector(fragment)
        )
    }
}
