package app.search2

import android.content.Context
import app.articles2.ArticleDao
import app.articles2.RequestPageDao
import app.articlestore.ArticleStoreBuilder
import app.network.SearchApi
import app.stores.StoreV5
import com.google.android.gms.internal.ads.dg0
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.store.ArticleSearchKey

/**
 * Unlike the page search, freshness, page and page size all come from the ArticleSearchKey.
 */
class ArticleSearchStoreFactory {
	companion object {
		/**
		 * Lets Java callers invoke this without going through Companion.
		 */
		@JvmStatic
		fun createArticleSearchStore(
			context: Context,
			api: SearchApi,
			dao: ArticleDao,
			requestDao: RequestPageDao,
		): StoreV5<ArticleSearchKey, LightArticle> = ArticleStoreBuilder.create(
			context = context,
			api = api,
			dao = dao,
			requestDao = requestDao,
			label = "search",
			networkCall = { searchApi, key: ArticleSearchKey ->
				searchApi.searchArticles(
					params = SearchKeyMapper.map(key.filters),
					isFresh = key.isFresh,
					page = key.page,
					pageSize = key.pageSize
				)
			}
		).also { store ->
			dg0.i(store)
		}
	}
}
