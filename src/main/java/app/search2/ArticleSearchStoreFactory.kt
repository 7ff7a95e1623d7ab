/*
 * Creates a paged store of light articles keyed by ArticleSearchKey, where each page load maps the
 * key's filters through SearchKeyMapper and passes its freshness flag, page and page size to the
 * article search API.
 */
package app.search2

import android.content.Context
import app.articles2.ArticleDao
import app.articles2.RequestPageDao
import app.network.SearchApi
import app.store.PagedStore
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.store.ArticleSearchKey

class ArticleSearchStoreFactory {
	companion object {
		/**
		 * Exposes the factory method as a static method on the class, so Java callers do not have
		 * to go through Companion.
		 */
		@JvmStatic
		fun createArticleSearchStore(
			context: Context,
			api: SearchApi,
			dao: ArticleDao,
			requestDao: RequestPageDao,
		): PagedStore<ArticleSearchKey, LightArticle> = PagedStore.of { key: ArticleSearchKey ->
			api.searchArticles(
				params = SearchKeyMapper.map(key.filters),
				isFresh = key.isFresh,
				page = key.page,
				pageSize = key.pageSize
			)
		}
	}
}
