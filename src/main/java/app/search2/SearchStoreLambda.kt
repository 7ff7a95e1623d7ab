package app.search2

import app.network.SearchApi
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.store.SearchKey

class SearchStoreLambda : suspend (SearchApi, SearchKey) -> ResultPage {
	override suspend fun invoke(api: SearchApi, key: SearchKey): ResultPage {
		// Always requests fresh results; the article search instead takes freshness from its key.
		return api.searchPage(
			params = SearchKeyMapper.map(key.filters),
			isFresh = true,
			page = key.page,
			pageSize = key.pageSize
		)
	}
}
