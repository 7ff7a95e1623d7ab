/*
 * Pairs the view model's selected tab with the tabs whose recipe lists have entries.
 */
package app.recipe.items

import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel
import java.util.EnumSet

class RecipeSectionsState(recipe: Recipe, viewModel: RecipeViewModel) {

    val sectionState = viewModel.selectedTab
    /**
     * Starts empty, so a recipe lacking both lists offers no tabs.
     */
    val availableSections = EnumSet.noneOf(RecipeViewModel.Tab::class.java).also {
        if (recipe.ingredients.isNotEmpty()) it.add(RecipeViewModel.Tab.INGREDIENTS)
        if (recipe.equipments.isNotEmpty()) it.add(RecipeViewModel.Tab.EQUIPMENTS)
    }

}
