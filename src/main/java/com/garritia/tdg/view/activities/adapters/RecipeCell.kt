/*
 * Sealed cell type separating a recipe row from a header holding a count.
 */
package com.garritia.tdg.view.activities.adapters

import com.garritia.tdg.data.models.Recipe

sealed class RecipeCell {
    data class Row(val recipe: Recipe) : RecipeCell()
    data class Header(val count: Int) : RecipeCell()
}
