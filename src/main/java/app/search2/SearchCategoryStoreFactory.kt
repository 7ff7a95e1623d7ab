/*
 * Builds a Store4 store with a Unit key, holding the single list of search categories. Its fetcher
 * calls the search API. Its source of truth reads the DAO's observed categories wrapped in a
 * CategoryListFlow and writes each fetched result page back through the DAO.
 */
package app.search2

import app.articles2.CategoryListFlow
import app.articles2.RequestPageDao
import app.articles2.SearchCategoryDao
import app.network.SearchApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import kotlinx.coroutines.GlobalScope

class SearchCategoryStoreFactory {
	/**
	 * With a Unit key there is one cached entry, so delete and deleteAll make the same call
	 * clearing "searchCategories" request rows; GlobalScope keeps the store's coroutines
	 * independent of any screen.
	 */
	companion object {
		// Categories are fetched from the API and cached through the category and request DAOs
		@JvmStatic
		fun createSearchCategoryStore(
			api: SearchApi,
			dao: SearchCategoryDao,
			requestDao: RequestPageDao
		) = StoreBuilder.from(
			Fetcher.of { _: Unit -> api.searchCategories() },
			SourceOfTruth.of(
				reader = { _: Unit -> CategoryListFlow(dao.observeSearchCategories()) },
				writer = { _: Unit, resultPage: ResultPage<SearchCategory> -> dao.saveSearchCategories(resultPage) },
				delete = { _: Unit -> requestDao.deleteByType("searchCategories") },
				deleteAll = { requestDao.deleteByType("searchCategories") }
			)
		).scope(GlobalScope).build()
	}
}
