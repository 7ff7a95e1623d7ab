package app.articles2

import app.article2.ContentKind
import com.gardenor.food.db.Database
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Page
import com.gardenor.food.model.Tag
import kotlinx.coroutines.flow.Flow
import wq.DBPagePart
import wq.PagePartContentOrder
import wq.PagePartCrossRef

/**
 * The special pages' cache: a page (table `Page`) and its parts in order (`PagePart`), each part's
 * items (recipes, articles, tags) and call-to-action tags in order (`PagePartContentOrder`, and the
 * cross-ref tables of each kind). PageDaoImpl is its Room implementation.
 */
abstract class PageDao(database: Database) {

    val recipeDao = database.recipeDao()
    val articleDao = database.articleDao()
    val tagDao = database.tagDao()

    /** Stores the page row in place of its earlier copy, whose parts go with it. */
    abstract suspend fun insertPage(id: Long)

    /** Returns the ids the parts were given, in their order. */
    abstract suspend fun insertParts(parts: List<DBPagePart>): LongArray

    abstract suspend fun insertContentOrders(orders: List<PagePartContentOrder>)

    abstract suspend fun insertRecipeLinks(links: List<PagePartCrossRef>)

    abstract suspend fun insertArticleLinks(links: List<PagePartCrossRef>)

    abstract suspend fun insertTagLinks(links: List<PagePartCrossRef>)

    abstract suspend fun insertCtaTagLinks(links: List<PagePartCrossRef>)

    /** Stores the page under its id in place of its earlier copy, with all its items (in a transaction). */
    abstract suspend fun replacePage(id: Long, page: Page)

    /** The stored page of this id with its parts and their items in order; null while there is none. */
    abstract fun observePage(id: Long): Flow<Page?>

    /** The body of replacePage, which PageUpdateCall runs. */
    companion object {
        @JvmStatic
        suspend fun PageDao.replacePage(id: Long, page: Page) {
            insertPage(id)
            val items = page.parts.flatMap { it.items }
            recipeDao.insertRecipes(items.filterIsInstance<LightRecipe>())
            articleDao.insertArticles(items.filterIsInstance<LightArticle>())
            tagDao.saveTags((items.filterIsInstance<Tag>() + page.parts.flatMap { it.cta }).distinctBy { it.id })
            val ids = insertParts(page.parts.mapIndexed { index, part -> DBPagePart(id, index, part.label) })
            val orders = mutableListOf<PagePartContentOrder>()
            val links = List(4) { mutableListOf<PagePartCrossRef>() }
            page.parts.forEachIndexed { index, part ->
                part.items.forEachIndexed { order, item ->
                    val kind = when (item) {
                        is LightRecipe -> ContentKind.RECIPE
                        is LightArticle -> ContentKind.ARTICLE
                        else -> ContentKind.TAG
                    }
                    orders += PagePartContentOrder(ids[index], item.id, order, kind, false)
                    links[kind.ordinal] += PagePartCrossRef(ids[index], item.id)
                }
                part.cta.forEachIndexed { order, tag ->
                    orders += PagePartContentOrder(ids[index], tag.id, order, ContentKind.TAG, true)
                    links[3] += PagePartCrossRef(ids[index], tag.id)
                }
            }
            insertArticleLinks(links[ContentKind.ARTICLE.ordinal])
            insertRecipeLinks(links[ContentKind.RECIPE.ordinal])
            insertTagLinks(links[ContentKind.TAG.ordinal])
            insertCtaTagLinks(links[3])
            insertContentOrders(orders)
        }
    }
}
