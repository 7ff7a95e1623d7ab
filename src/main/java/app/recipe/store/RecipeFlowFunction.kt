package app.recipe.store

import app.articles2.RecipeRepository
import com.gardenor.food.model.Recipe
import kotlinx.coroutines.flow.Flow

class RecipeFlowFunction(
    private val repository: RecipeRepository
) : (Long) -> Flow<Recipe?> {
    /**
     * Returns the repository flow for this recipe id.
     */
    override fun invoke(key: Long): Flow<Recipe?> = repository.getRecipe(key)
}
