/*
 * Keys the pages of recipes related to one recipe; the recipe id is the cache key, and
 * withPageNumber changes the page but keeps that id.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The recipes related to a recipe.
 */
@Parcelize
data class RelatedRecipesKey(val page: Int, val recipeId: Long) : PagedRequestKey() {
    override val key: String get() = recipeId.toString()

    override fun getType() = "relatedRecipes"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}
