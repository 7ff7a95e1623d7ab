package recipeui

import com.gardenor.food.deeplink.DeeplinkTarget

/** What the recipe screen's rows call on their screen: the actions of the header, the rows and the related recipes. */
interface RecipeItemListener {
    /** The cooking (step-by-step) mode button. */
    fun onCookingMode()

    /** The action row of the recipe (its button under the steps). */
    fun onActionClicked()

    /** A link of the recipe's text. */
    fun onDeeplink(target: DeeplinkTarget)

    /** A related recipe, by id. */
    fun onRecipeIdSelected(id: Long)

    /** The step-by-step tooltip was shown once. */
    fun onStepByStepTooltipShown()
}
