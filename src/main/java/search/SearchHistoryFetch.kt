package search

import app.articles2.RecipeRepository
import com.gardenor.food.model.LightRecipe
import common.NoKey
import kotlinx.coroutines.flow.Flow

/** The recipes opened from the search, the latest first, as the recipe cache keeps them. */
class SearchHistoryFetch(private val dao: RecipeRepository) : (NoKey) -> Flow<List<LightRecipe>> {
    override fun invoke(key: NoKey): Flow<List<LightRecipe>> = dao.observeSearchHistory()
}
