package com.gardenor.food.model

/**
 * A full model (recipe, article) that screens may hand on as its light form.
 */
interface FullVersion {
    fun unwrap(): IndexedFoodEntity
}
