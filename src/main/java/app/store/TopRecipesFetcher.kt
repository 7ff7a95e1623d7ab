/*
 * Searches relevance-sorted recipes with a cover and a non-generated video, offsetting the
 * requested page by the ISO week of the month.
 */
package app.store

import app.network.SearchApi
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.TopRecipesKey
import java.time.temporal.WeekFields

class TopRecipesFetcher : suspend (SearchApi, TopRecipesKey) -> ResultPage<LightRecipe> {

    override suspend operator fun invoke(api: SearchApi, key: TopRecipesKey): ResultPage<LightRecipe> {
        val searchKey = SearchKeyMapper.build(
            SearchParam.Sort("relevance_rating"),
            SearchParam.HasVideo(true),
            SearchParam.HasCover(true),
            SearchParam.VideoGenerated(false)
        )

        val date = key.date
        // ISO weeks start on Monday and need four days in the month, so early days can be week 0,
        // treated below like week 1; page 2 in week 3 becomes 10.
        val weekOfMonth = date.get(WeekFields.ISO.weekOfMonth())
        // Each week of the month gets its own block of four pages
        val actualPage = key.getPageNumber() + (4 * ((weekOfMonth.takeIf { it > 0 } ?: 1) - 1))

        return api.search(
            searchKey,
            false,
            actualPage,
            key.itemsPerPage
        )
    }
}
