package display

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

/**
 * The recipe screens' player mode resolver: leaving "dedicated" goes back to the mode the recipe's
 * view model recorded before it (embed, through the player's fallback, when none was recorded);
 * any other mode stays as asked.
 */
class PlayerActivityCallback(private val activity: BaseRecipeDisplayActivity) : (String) -> String? {
    override fun invoke(mode: String): String? =
        if (mode == "dedicated") activity.viewModel.previousMode else mode
}
