package article

import android.content.Context
import app.network.ArticleApi
import app.store.PagedStore
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.Article
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.RelatedArticlesKey
import kotlinx.coroutines.GlobalScope

/** The full articles by id, kept in memory once fetched. */
object ArticleStoreFactory {
    @JvmStatic
    fun create(context: Context, api: ArticleApi): Store<Long, Article> =
        StoreBuilder.from(Fetcher.of { id: Long -> api.getArticle(id) }).scope(GlobalScope).build()
}

/** The articles related to an article, page by page. */
object RelatedArticlesStoreFactory {
    @JvmStatic
    fun create(context: Context, api: ArticleApi): PagedStore<RelatedArticlesKey, LightArticle> =
        PagedStore.of { key: RelatedArticlesKey -> api.getRelatedArticles(key.articleId, key.page) }
}
