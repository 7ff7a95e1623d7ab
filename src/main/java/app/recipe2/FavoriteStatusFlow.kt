package app.recipe2

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

// Follows the favorite state of the current recipe, falling back to the view model's recipe id.
@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<AbstractRecipe?>.favoriteStatus(viewModel: RecipeViewModel) =
    transformLatest { recipe ->
        emitAll(viewModel.favoriteManager.favoriteState(recipe?.id ?: viewModel.recipeId))
    }
