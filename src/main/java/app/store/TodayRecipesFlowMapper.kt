package app.store

import app.article2.ReadOnlyInstantList
import app.articles2.RecipeRepository
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.FixedDataRequestKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TodayRecipesFlowMapper(
    private val recipeRepository: RecipeRepository,
    private val requestKey: FixedDataRequestKey
) : (Unit) -> Flow<ReadOnlyInstantList<LightRecipe>?> {
    /**
     * Input is ignored; the page number, type and size always come from the injected request key.
     * The stored page gives no save time.
     */
    override operator fun invoke(input: Unit): Flow<ReadOnlyInstantList<LightRecipe>?> {
        val flow = recipeRepository.pages(
            requestKey.pageNumber,
            requestKey.type,
            requestKey.pageSize
        )
        return flow.map { page -> page?.let { ReadOnlyInstantList(it.items, null) } }
    }
}
