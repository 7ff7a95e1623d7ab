/*
 * Keys the pages of one recipe's member photos under type "recipePhoto"; the recipe id alone is
 * the cache key, so every page of recipe 42 shares "42".
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The members' photos of a recipe.
 */
@Parcelize
data class RecipePhotosKey(val page: Int, val recipeId: Long) : PagedRequestKey() {
    override val key: String get() = recipeId.toString()

    override fun getType() = "recipePhoto"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
