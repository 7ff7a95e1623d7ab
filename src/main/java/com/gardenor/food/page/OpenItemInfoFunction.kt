package com.gardenor.food.page

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

/**
 * Click handler that opens the recipe display for the tapped item.
 */
class OpenItemInfoFunction(val activity: SpecialPageActivity) : (ItemInfo.Multiple) -> Unit {
    override fun invoke(info: ItemInfo.Multiple) {
        BaseRecipeDisplayActivity.launchRecipe(activity, info)
    }
}
