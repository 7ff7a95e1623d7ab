package com.garritia.tdg.view.channel

import com.garritia.tdg.data.models.RecipeCategory

/**
 * One entry of the channel's recipe category dropdown: a category, or a label such as "all recipes".
 * The dropdown's adapter shows its text.
 */
class RecipeCategoryItemViewModel(private val string: String?) {

    constructor(category: RecipeCategory) : this(category.title)

    override fun toString() = string.orEmpty()
}
