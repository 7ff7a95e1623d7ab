/*
 * Paged favorites response with totals and recipes, convertible into a RecipeList.
 */
package com.garritia.tdg.data.models

import com.google.gson.annotations.SerializedName

data class FavoriteList(
    @SerializedName("total_entries") var totalEntries: Int = 0,
    @SerializedName("total_pages") var totalPages: Int = 0,
    var recipes: List<Recipe>? = emptyList()
) {
    /**
     * Builds a new RecipeList holding both totals and the same recipes list reference.
     */
    fun toRecipeList() = RecipeList().apply {
        totalEntries = this@FavoriteList.totalEntries
        totalPages = this@FavoriteList.totalPages
        recipes = this@FavoriteList.recipes
    }
}
