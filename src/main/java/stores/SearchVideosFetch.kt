package stores

import app.network.SearchApi
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.SearchRecipesVideosKey

/** A page of the home's videos row: the latest recipes that have a video. */
class SearchVideosFetch : suspend (SearchApi, SearchRecipesVideosKey) -> ResultPage<LightRecipe> {
    override suspend fun invoke(api: SearchApi, key: SearchRecipesVideosKey): ResultPage<LightRecipe> =
        api.search(
            SearchKeyMapper.build(SearchParam.HasVideo(true), SearchParam.Sort("date")),
            false,
            key.page,
            key.itemsPerPage,
        )
}
