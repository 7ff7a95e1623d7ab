/*
 * Adapts a SearchCategory into a clickable row with a title and an image. Clicks go to the
 * listener method that matches the category's subtype.
 */
package com.gardenor.food.search.suggestions.categories

import app.article2.toImageSource
import app.design.listeners.DocumentViewModel
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory

class CategoryItem(
    val category: SearchCategory,
    private val listener: CategoryClickListener
) : DocumentViewModel {

    /**
     * Converted once here and returned by every getImageSource call.
     */
    private val icon = category.icon.toImageSource()
    override val title = category.title

    override fun onClick() {
        // Categories of any other type fall through without calling the listener.
        when (val category = category) {
            is SearchTermsCategory -> listener.onTermsCategoryClicked(category)
            is DaldaLor -> listener.onDaldaLorClicked(category)
        }
    }

    override fun getImageSource() = icon

    interface CategoryClickListener {
        fun onTermsCategoryClicked(category: SearchTermsCategory)
        fun onDaldaLorClicked(channel: DaldaLor)
    }
}
