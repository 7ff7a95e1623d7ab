package app.account.lists

import com.gardenor.food.model.LightRecipe

/**
 * Uses the recipe itself as its grid item key.
 */
object RecipeIdentity : (LightRecipe) -> LightRecipe {
    /**
     * Keys depend on LightRecipe equality, so equal recipes in one grid collide.
     */
    override fun invoke(recipe: LightRecipe): LightRecipe = recipe
}
