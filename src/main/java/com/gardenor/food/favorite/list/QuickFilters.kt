package com.gardenor.food.favorite.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The favorites that the list hides (those toggled here), as they change. */
class QuickFilters(private val ids: MutableStateFlow<Set<Long>>) : Flow<Set<Long>> by ids {
    val hiddenIds: Set<Long> get() = ids.value

    /** The favorite [id] shows again. */
    fun updateFavorite(id: Long) = ids.update { it - id }
}
