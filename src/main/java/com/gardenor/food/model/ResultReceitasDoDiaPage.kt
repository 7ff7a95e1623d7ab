package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * The recipes of the day, as the home's today list shows them.
 */
@Serializable
data class ResultReceitasDoDiaPage(
    val items: List<LightRecipe>,
    val totalCount: Int = items.size,
)
