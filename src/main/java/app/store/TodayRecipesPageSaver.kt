/*
 * Stores a fetched recipes-of-the-day page under the injected fixed request key.
 */
package app.store

import app.articles2.RecipeRepository
import com.gardenor.food.model.ResultReceitasDoDiaPage
import com.gardenor.food.store.FixedDataRequestKey

class TodayRecipesPageSaver(
    private val recipeRepository: RecipeRepository,
    private val requestKey: FixedDataRequestKey
) {
    /**
     * The Unit input is ignored; the parameter named key is the page saved.
     */
    suspend operator fun invoke(input: Unit, key: ResultReceitasDoDiaPage) {
        recipeRepository.savePage(requestKey, key)
    }
}
