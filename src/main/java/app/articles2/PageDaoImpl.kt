/*
 * Room-style storage for special pages. Each insert method wraps one statement adapter in its task
 * and runs it through CoroutinesRoom.execute in a transaction, while replacePage runs
 * PageUpdateCall inside a single database transaction. PageDao.replacePage calls insertParts
 * before the content orders and cross refs, since those rows carry the part ids it returns.
 * Reading goes the other way: observePage checks for the Page row, readPage loads the parts and
 * their order rows by order, and readItem fetches each recipe, article or tag.
 */
package app.articles2

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import app.article2.ContentKind
import com.gardenor.food.db.Database
import com.gardenor.food.model.Page
import com.gardenor.food.model.PageContent
import com.gardenor.food.model.PagePart
import com.gardenor.food.model.Tag
import kotlinx.coroutines.flow.Flow
import wq.ArticleItem
import wq.DBPagePart
import wq.PageEntity
import wq.PagePartContentOrder
import wq.PagePartCrossRef

/**
 * What Room generates for PageDao: each statement object is made once and reused; the bodies of its
 * inserts are the callables beside it (InsertPageTask, InsertReturningIdsTask, InsertPhotoItemsTask,
 * InsertVideoItemsTask, InsertNoteItemsTask, ReplaceRecipeListTask, ReplaceItemListTask, PageUpdateCall).
 */
class PageDaoImpl(@JvmField val __db: Database) : PageDao(__db) {

    @JvmField
    val pageInsert = object : EntityInsertionAdapter<PageEntity>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `Page` (`id`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PageEntity) = statement.bindLong(1, entity.id)
    }

    @JvmField
    val pagePartInsert = object : EntityInsertionAdapter<DBPagePart>(__db) {
        // An id of 0 is bound as NULL through nullif, so SQLite assigns the id when the column is
        // an integer primary key; OR ABORT makes a clash fail the statement instead of replacing a
        // part.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `PagePart` (`id`,`pageId`,`order`,`label`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DBPagePart) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.pageId)
            statement.bindLong(3, entity.order.toLong())
            statement.bindString(4, entity.label)
        }
    }

    @JvmField
    val pagePartContentOrderInsert = object : EntityInsertionAdapter<PagePartContentOrder>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `PagePartContentOrder` (`pagePartId`,`itemId`,`order`,`type`,`isCTA`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PagePartContentOrder) {
            statement.bindLong(1, entity.pagePartId)
            statement.bindLong(2, entity.itemId)
            statement.bindLong(3, entity.order.toLong())
            // The kind is stored by enum name and decoded with ContentKind.valueOf in readPage, so
            // renaming a constant makes rows already stored unreadable.
            statement.bindString(4, entity.type.name)
            // isCTA is stored as 1 or 0; readPage splits each part's rows into items and
            // call-to-action tags on it.
            statement.bindLong(5, if (entity.isCTA) 1L else 0L)
        }
    }

    @JvmField
    val pagePartRecipeCrossRefInsert = crossRefInsert("PagePartRecipeCrossRef", "recipeId")

    @JvmField
    val pagePartArticleCrossRefInsert = crossRefInsert("PagePartArticleCrossRef", "articleId")

    @JvmField
    val pagePartTagCrossRefInsert = crossRefInsert("PagePartTagCrossRef", "tagId")

    /**
     * Call-to-action tags have their own link table, so one tag can be linked to a part both as an
     * item and as a call-to-action.
     */
    @JvmField
    val pagePartCtaTagCrossRefInsert = crossRefInsert("PagePartCTATagCrossRef", "tagId")

    /**
     * Builds an OR REPLACE adapter for one part-to-item link table; the table and column names are
     * spliced into the SQL text rather than bound, so they must be fixed identifiers like the four
     * above.
     */
    private fun crossRefInsert(table: String, column: String) = object : EntityInsertionAdapter<PagePartCrossRef>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `$table` (`pagePartId`,`$column`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PagePartCrossRef) {
            statement.bindLong(1, entity.pagePartId)
            statement.bindLong(2, entity.targetId)
        }
    }

    override suspend fun insertPage(id: Long) {
        CoroutinesRoom.execute(__db, true, InsertPageTask(this, PageEntity(id)))
    }

    /**
     * The ids come back in the order of the parts, which replacePage relies on when it indexes
     * them by part position.
     */
    override suspend fun insertParts(parts: List<DBPagePart>): LongArray =
        CoroutinesRoom.execute(__db, true, InsertReturningIdsTask(this, ArrayList(parts)))

    override suspend fun insertContentOrders(orders: List<PagePartContentOrder>) {
        CoroutinesRoom.execute(__db, true, InsertPhotoItemsTask(this, orders))
    }

    override suspend fun insertRecipeLinks(links: List<PagePartCrossRef>) {
        CoroutinesRoom.execute(__db, true, InsertVideoItemsTask(this, links))
    }

    override suspend fun insertArticleLinks(links: List<PagePartCrossRef>) {
        CoroutinesRoom.execute(__db, true, InsertNoteItemsTask(this, links))
    }

    override suspend fun insertTagLinks(links: List<PagePartCrossRef>) {
        CoroutinesRoom.execute(__db, true, ReplaceRecipeListTask(this, links))
    }

    override suspend fun insertCtaTagLinks(links: List<PagePartCrossRef>) {
        CoroutinesRoom.execute(__db, true, ReplaceItemListTask(this, links))
    }

    /**
     * PageUpdateCall runs inside one transaction, so the page, its items, parts, links and orders
     * commit or roll back together.
     */
    override suspend fun replacePage(id: Long, page: Page) = __db.transaction<Unit>(PageUpdateCall(this, id, page))

    /**
     * User is among the watched tables because article authors are read from it.
     */
    override fun observePage(id: Long): Flow<Page?> = observe(__db,
        arrayOf("Page", "PagePart", "PagePartContentOrder", "LightRecipe", "LightArticle", "Tag", "User"), "SELECT id FROM Page WHERE id = ?", id) {
        // No Page row for this id gives null rather than an empty page.
        if (it.moveToFirst()) readPage(id) else null
    }

    /** The page's parts in their order, each with its items and call-to-action tags in their order. */
    private fun readPage(id: Long) = Page(queryRows(__db, "SELECT * FROM PagePart WHERE pageId = ? ORDER BY `order`", id) { part ->
        part.getLong(getColumnIndexOrThrow(part, "id")) to part.getString(getColumnIndexOrThrow(part, "label"))
    }.map { (partId, label) ->
        val orders = queryRows(__db, "SELECT * FROM PagePartContentOrder WHERE pagePartId = ? ORDER BY `order`", partId) { row ->
            Triple(row.getLong(getColumnIndexOrThrow(row, "itemId")), ContentKind.valueOf(row.getString(getColumnIndexOrThrow(row, "type"))),
                row.getInt(getColumnIndexOrThrow(row, "isCTA")) != 0)
        }
        // Example: order rows (5, RECIPE, not CTA), (9, TAG, CTA), (7, ARTICLE, not CTA) give
        // items [recipe 5, article 7] and call-to-action [tag 9]; rows whose item is no longer
        // stored are dropped by mapNotNull.
        PagePart(label, orders.filter { !it.third }.mapNotNull { (itemId, kind) -> readItem(itemId, kind) },
            orders.filter { it.third }.mapNotNull { (itemId) -> readItem(itemId, ContentKind.TAG) as Tag? })
    })

    /** The stored recipe, article (with its author) or tag (without its items) of this id. */
    private fun readItem(itemId: Long, kind: ContentKind): PageContent? = when (kind) {
        ContentKind.RECIPE -> loadLightRecipe(__db, itemId)
        ContentKind.ARTICLE -> queryRows(__db, "SELECT * FROM LightArticle WHERE id = ?", itemId) { row ->
            val authorId = row.getLong(getColumnIndexOrThrow(row, "authorId"))
            // The author is looked up by authorId in the loaded user map; an author that is not
            // stored leaves it null.
            ArticleItem(readLightArticle(row), loadUsers(__db, listOf(authorId))[authorId]).toLightArticle()
        }.firstOrNull()
        // Only the first matching Tag row counts; no row gives null.
        ContentKind.TAG -> queryRows(__db, "SELECT * FROM Tag WHERE id = ?", itemId, block = ::readTag).firstOrNull()
    }

    private fun readTag(row: Cursor) = Tag(
        row.getLong(getColumnIndexOrThrow(row, "id")),
        row.getString(getColumnIndexOrThrow(row, "slug")),
        row.getString(getColumnIndexOrThrow(row, "title")),
        row.getStringOrNull(getColumnIndexOrThrow(row, "url")),
        readPhoto(row, "cover"),
    )
}
