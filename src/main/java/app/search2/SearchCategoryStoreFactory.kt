package app.search2

import app.articles2.CategoryListFlow
import app.articles2.RequestPageDao
import app.articles2.SearchCategoryDao
import app.network.SearchApi
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.GlobalScope

/**
 * Both delete callbacks clear the same "searchCategories" request type, so the two strings must
 * stay identical.
 */
class SearchCategoryStoreFactory {
	/**
	 * The store runs in GlobalScope, so its work outlives any caller's lifecycle.
	 */
	companion object {
		// Categories are fetched from the API and cached through the category and request DAOs
		@JvmStatic
		fun createSearchCategoryStore(
			api: SearchApi,
			dao: SearchCategoryDao,
			requestDao: RequestPageDao
		) = u9.h_2(
			GlobalScope,
			t9.a_2(t9.f(t9.c_2 { _: Unit -> api.searchCategories() })),
			u9.f(
				{ _: Unit -> CategoryListFlow(dao.observeCategories()) },
				{ _: Unit, resultPage: ResultPage -> dao.replaceCategories(resultPage) },
				{ _: Unit -> requestDao.deleteByType("searchCategories") },
				{ requestDao.deleteByType("searchCategories") }
			),
			t9.n_2.a
		)
	}
}
