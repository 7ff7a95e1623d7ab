/*
 * Passes each emitted value to the callback currently held in a Compose state.
 */
package com.gardenor.food.article.full

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ArticleEventCollector<T>(
    private val onItemClick: State<(T) -> Unit>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        onItemClick.value(value)
    }
}
