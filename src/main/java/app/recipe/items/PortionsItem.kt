package app.recipe.items

import com.gardenor.food.recipe.full.RecipeViewModel

/**
 * The portions row: the serving's count, which the member may change where the recipe allows it;
 * the count chosen is the view model's current page, by which the ingredient rows scale (0: the
 * recipe's own serving).
 */
class PortionsItem(info: recipeitems.PortionsItem, val viewModel: RecipeViewModel) {
    val serving = info.serving
    val canChangePortion = info.canChangePortion
    val count = viewModel.currentPage

    /** The count shown: the one chosen, else the recipe's own. */
    val shownCount: Int get() = count.value.takeIf { it > 0 } ?: serving.quantity ?: 0

    fun onCountChanged(value: Int) {
        if (value != shownCount) count.value = value
    }
}
