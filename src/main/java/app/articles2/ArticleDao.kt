package app.articles2

import app.article2.ReadOnlyInstantList
import com.gardenor.food.db.Database
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultTrendsPage
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RequestKey
import kotlinx.coroutines.flow.Flow
import wq.ArticleItem
import wq.ArticleListResponse
import wq.ArticlePartPhoto
import wq.DBArticlePart
import wq.RequestPage
import wq.RequestPageOrder

/**
 * The article cache: articles as lists show them (table `LightArticle`, their authors in `User`),
 * full articles with their parts and the parts' photos (`Article`, `DBArticlePart`,
 * `ArticlePartPhoto`; a part's recipe in `LightRecipe`), and the cached pages of articles (through
 * the page tables of requestDao). ArticleDaoImpl is its Room implementation.
 */
abstract class ArticleDao(database: Database) {

    val requestDao = database.requestDao()
    val recipeDao = database.recipeDao()

    abstract suspend fun insertLightArticles(articles: List<LightArticle>)

    /** Stores the articles with their authors (in a transaction). */
    abstract suspend fun insertArticles(articles: List<LightArticle>)

    /** The stored article with its author; null while there is none. */
    abstract suspend fun findArticleItem(articleId: Long): ArticleItem?

    /** The stored article with its author joined; null while there is none. */
    suspend fun findLightArticle(articleId: Long): LightArticle? = findArticleItem(articleId)?.toLightArticle()

    /** The stored page of this id with its articles and their order rows; null while there is none. */
    abstract fun observePage(requestPageId: String): Flow<ArticleListResponse?>

    /** The articles of the stored page of this request, in their order; null while there is none. */
    fun observeArticles(requestKey: RequestKey): Flow<ReadOnlyInstantList<LightArticle>?> =
        ArticleListFlow(observePage(RequestPage(requestKey).pageId))

    /** Stores the page of articles under its request key, in place of its earlier copy (in a transaction). */
    abstract suspend fun saveRequestPage(requestKey: RequestKey, page: ResultPage<LightArticle>)

    /** Stores the latest articles as the single page of their key (in a transaction). */
    abstract suspend fun storeTrendsPage(key: FixedDataRequestKey, page: ResultTrendsPage<LightArticle>)

    abstract suspend fun insertArticle(article: Article)

    /** Returns the ids the parts were given, in their order. */
    abstract suspend fun insertParts(parts: List<DBArticlePart>): LongArray

    abstract suspend fun insertPartPhotos(photos: List<ArticlePartPhoto>)

    /**
     * Stores the full article in place of its earlier copy (whose parts go with it), with its
     * author and its parts (in a transaction).
     */
    abstract suspend fun saveArticle(article: Article)

    /** Stores the parts of the article in their order, each with its recipe and photos (in a transaction). */
    abstract suspend fun saveParts(articleId: Long, parts: List<ArticlePart>)

    /** The stored full article with its author, parts, their recipes and photos; null while there is none. */
    abstract fun getArticle(articleId: Long): Flow<Article?>

    /** The bodies of the transaction methods, which ArticleDaoImpl's transaction calls run. */
    companion object {
        @JvmStatic
        suspend fun ArticleDao.saveArticles(articles: List<LightArticle>) {
            recipeDao.insertUsers(articles.mapNotNull { it.author })
            insertLightArticles(articles)
        }

        @JvmStatic
        suspend fun ArticleDao.saveRequestPage(requestKey: RequestKey, page: ResultPage<LightArticle>) {
            insertArticles(page.items)
            val requestPage = RequestPage(requestKey, page.totalCount, page.filters)
            requestDao.insertRequestPage(requestPage)
            requestDao.insertPageOrders(ArrayList(page.items.mapIndexed { index, article ->
                RequestPageOrder(requestPage.pageId, article.id, index, "article")
            }))
        }

        @JvmStatic
        suspend fun ArticleDao.storeTrendsPage(key: RequestKey, page: ResultTrendsPage<LightArticle>) =
            saveRequestPage(key, ResultPage(page.items, page.totalCount))

        @JvmStatic
        suspend fun ArticleDao.saveArticle(article: Article) {
            recipeDao.insertUsers(listOfNotNull(article.author))
            insertArticle(article)
            saveParts(article.id, article.parts)
        }

        @JvmStatic
        suspend fun ArticleDao.saveArticleList(articleId: Long, parts: List<ArticlePart>) {
            recipeDao.insertRecipes(parts.mapNotNull { it.recipe })
            val ids = insertParts(parts.mapIndexed { index, part -> DBArticlePart(articleId, index, part) })
            insertPartPhotos(parts.flatMapIndexed { index, part ->
                part.photos.mapIndexed { order, photo -> ArticlePartPhoto(articlePartId = ids[index], order = order, photo = photo) }
            })
        }
    }
}
