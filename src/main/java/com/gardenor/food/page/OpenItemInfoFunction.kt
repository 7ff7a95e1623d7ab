/*
 * Adapts the activity's launchRecipe extension into a callback that opens a recipe, passing the
 * ItemInfo.Multiple through unchanged.
 */
package com.gardenor.food.page

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipe

class OpenItemInfoFunction(val activity: SpecialPageActivity) : (ItemInfo.Multiple<AbstractRecipe>) -> Unit {
    override fun invoke(info: ItemInfo.Multiple<AbstractRecipe>) {
        activity.launchRecipe(info)
    }
}
