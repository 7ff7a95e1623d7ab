package app.recipe.store

import app.articles2.RecipeFlowHolder
import app.articles2.RecipeRepository

class RecipeFlowFunction(
    private val repository: RecipeRepository
) : (Long) -> RecipeFlowHolder {
    /**
     * Returns a holder around the repository flow for this recipe id.
     */
    override fun invoke(key: Long): RecipeFlowHolder {
        val flow = repository.getRecipe(key)
        return RecipeFlowHolder(flow)
    }
}
