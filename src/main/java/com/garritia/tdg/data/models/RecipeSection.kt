/*
 * Wraps recipe categories read from the JSON key "recipe_categories", empty by default.
 */
package com.garritia.tdg.data.models

import com.google.gson.annotations.SerializedName

data class RecipeSection(@SerializedName("recipe_categories")var categories: List<RecipeCategory> = listOf())
