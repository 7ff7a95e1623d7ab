/*
 * Turns a SearchKey into one recipe search page on SearchApi, as a suspend function object that
 * takes the API and the key.
 */
package app.search2

import app.network.SearchApi
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.store.SearchKey

class SearchStoreLambda : suspend (SearchApi, SearchKey) -> ResultPage<LightRecipe> {
	override suspend fun invoke(api: SearchApi, key: SearchKey): ResultPage<LightRecipe> {
		// The key carries no freshness flag, so every call here asks for fresh results.
		return api.search(
			params = SearchKeyMapper.map(key.searchParams),
			isFresh = true,
			page = key.pageNumber,
			pageSize = key.itemsPerPage
		)
	}
}
