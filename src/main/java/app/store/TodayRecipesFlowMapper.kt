package app.store

import app.articles2.RecipeFlowHolder
import app.articles2.RecipeRepository
import com.gardenor.food.store.FixedDataRequestKey

class TodayRecipesFlowMapper(
    private val recipeRepository: RecipeRepository,
    private val requestKey: FixedDataRequestKey
) {
    /**
     * Input is ignored; the page number, type and size always come from the injected request key.
     */
    operator fun invoke(input: Unit): RecipeFlowHolder {
        val flow = recipeRepository.pages(
            requestKey.pageNumber,
            requestKey.type,
            requestKey.pageSize
        )
        return RecipeFlowHolder(flow)
    }
}
