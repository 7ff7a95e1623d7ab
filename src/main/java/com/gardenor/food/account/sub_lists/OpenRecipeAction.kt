/*
 * Callback that launches the recipe display for the given item info from the sub-list activity.
 */
package com.gardenor.food.account.sub_lists

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

class OpenRecipeAction(private val activity: AccountSubListActivity) : (ItemInfo.Multiple<*>) -> Unit {
    override fun invoke(info: ItemInfo.Multiple<*>) {
        // Brings BaseRecipeDisplayActivity's companion into scope so launchRecipe can be called on
        // the activity.
        with(BaseRecipeDisplayActivity.Companion) {
            activity.launchRecipe(info)
        }
    }
}
