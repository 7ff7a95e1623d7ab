/*
 * Calls whichever string callback the Compose state holds at the moment each value arrives.
 */
package com.gardenor.food.article.full

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleStringCollector(
    private val onItemClick: State<(String) -> Unit>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onItemClick.value(value)
    }
}
