/*
 * Implements ArticleDao on Room: four insertion adapters bind LightArticle, Article, article parts
 * and part photos to INSERT OR REPLACE statements, and the suspend methods hand their work to
 * callables that CoroutinesRoom.execute runs or, for the saves of several steps, to
 * __db.transaction, so that each save commits or fails as a whole. Single lookups run once, while
 * observePage and getArticle return flows that query again whenever a table they name changes. Two
 * methods fill maps keyed by request page id with a page's articles and authors or its order rows,
 * and readArticle builds an article from its row plus further queries for its author, parts,
 * recipes and photos.
 */
package app.articles2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import app.article2.ArticleType
import com.gardenor.food.db.Database
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.ArticlePartContent
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultTrendsPage
import com.gardenor.food.model.User
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RequestKey
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import wq.ArticleItem
import wq.ArticleListResponse
import wq.ArticlePartPhoto
import wq.DBArticlePart
import wq.RequestPageOrder

/**
 * What Room generates for ArticleDao: each statement object is made once and reused; the bodies of
 * its queries and inserts are the callables beside it (ArticleLoader, PageLoader, InsertArticleTask,
 * ItemInsertTask, InsertMatchIdsTask, ReplaceBrandListTask) and the transaction calls.
 */
class ArticleDaoImpl(@JvmField val __db: Database) : ArticleDao(__db) {

    /**
     * Binds a LightArticle to its 24 columns; INSERT OR REPLACE makes a row with an id already
     * stored take the place of the old one.
     */
    @JvmField
    val lightArticleInsertAdapter = object : EntityInsertionAdapter<LightArticle>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `LightArticle` (`id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LightArticle) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.title)
            statement.bindStringOrNull(3, entity.type?.key)
            statement.bindStringOrNull(4, entity.getUrl())
            statement.bindLong(5, entity.authorId)
            // Booleans are stored as 1 or 0; readArticle turns the column back into a Boolean with
            // != 0.
            statement.bindLong(6, if (entity.isSponsored) 1L else 0L)
            // A missing savedTimestamp stays NULL here, whereas the Article adapter stamps the
            // current time instead.
            statement.bindLongOrNull(7, entity.savedTimestamp?.toEpochMilli())
            // Positions 8 to 13 of the query are the six photo columns and 14 to 24 the eleven
            // video columns, so each helper starts at the first position of its group.
            statement.bindPhoto(8, entity.getPhoto())
            statement.bindVideo(14, entity.video)
        }
    }

    @JvmField
    val articleInsertAdapter = object : EntityInsertionAdapter<Article>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Article` (`id`,`type`,`title`,`url`,`publicationDate`,`updateDate`,`header`,`content`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Article) {
            statement.bindLong(1, entity.id)
            statement.bindStringOrNull(2, entity.type?.key)
            statement.bindString(3, entity.title)
            statement.bindStringOrNull(4, entity.getUrl())
            statement.bindStringOrNull(5, entity.publicationDate)
            statement.bindStringOrNull(6, entity.updateDate)
            statement.bindStringOrNull(7, entity.header)
            statement.bindStringOrNull(8, entity.content)
            statement.bindLong(9, entity.author?.id ?: 0)
            statement.bindLong(10, if (entity.isSponsored) 1L else 0L)
            // The time the article was saved, which tells the store how old the cached copy is.
            statement.bindLong(11, (entity.savedTimestamp ?: Instant.now()).toEpochMilli())
            // Here the photo columns are positions 12 to 17 and the video columns 18 to 28, since
            // the article's extra text columns come first.
            statement.bindPhoto(12, entity.getPhoto())
            statement.bindVideo(18, entity.video)
        }
    }

    /**
     * nullif(?, 0) binds an id of 0 as NULL, so the row gets a newly generated id; any other id is
     * used as given and replaces a stored row with that id.
     */
    @JvmField
    val partInsertAdapter = object : EntityInsertionAdapter<DBArticlePart>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DBArticlePart` (`id`,`articleId`,`order`,`innertitle`,`innercontent`,`innercontentLength`,`innerrecipeId`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DBArticlePart) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.articleId)
            statement.bindLong(3, entity.order.toLong())
            statement.bindStringOrNull(4, entity.title)
            // A part without content stores NULL in both text and length; readArticle builds
            // content again only when the text is not NULL.
            statement.bindStringOrNull(5, entity.content?.text)
            statement.bindLongOrNull(6, entity.content?.length?.toLong())
            statement.bindLong(7, entity.recipeId)
        }
    }

    @JvmField
    val partPhotoInsertAdapter = object : EntityInsertionAdapter<ArticlePartPhoto>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ArticlePartPhoto` (`id`,`articlePartId`,`order`,`innerid`,`innerurl`,`innerlegend`,`innercredit`,`innerwidth`,`innerheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ArticlePartPhoto) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.articlePartId)
            statement.bindLong(3, entity.order.toLong())
            // bindPhoto starts at position 4, the first of the six inner photo columns; position 5
            // is bound again after it, and a later bind of a position replaces the earlier value.
            statement.bindPhoto(4, entity.photo)
            // The url column holds no null: a photo without one keeps its place with an empty url.
            statement.bindString(5, entity.photo.url.orEmpty())
        }
    }

    /**
     * The true flag has Room run the insert inside a transaction of its own.
     */
    override suspend fun insertLightArticles(articles: List<LightArticle>) {
        CoroutinesRoom.execute(__db, true, ItemInsertTask(this, articles))
    }

    /**
     * This save and the other save methods below run inside __db.transaction, so all the writes of
     * one call commit together or not at all.
     */
    override suspend fun insertArticles(articles: List<LightArticle>) = __db.transaction<Unit>(ListDispatchCall(0, this, articles))

    override suspend fun findArticleItem(articleId: Long): ArticleItem? {
        // acquire takes a pooled query with one argument slot, which the article id fills next.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM LightArticle WHERE id = ?", 1)
        _statement.bindLong(1, articleId)
        return CoroutinesRoom.execute(__db, true, CancellationSignal(), ArticleLoader(this, _statement))
    }

    /** Puts in the users of the ids the array holds as keys (the authors that an ArticleLoader read). */
    fun __entityStoreOfPersistenceModelDBUser(users: LongSparseArray<User?>) {
        // All the users are looked up in one call by the array's keys; a key with no stored user
        // keeps the value it had.
        loadUsers(__db, List(users.size()) { users.keyAt(it) }).forEach { (id, user) -> users.put(id, user) }
    }

    override fun observePage(requestPageId: String): Flow<ArticleListResponse?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE id = ?", 1)
        _statement.bindString(1, requestPageId)
        // Room runs PageLoader again whenever one of these four tables changes, so an edited
        // article or author also emits the page again.
        return CoroutinesRoom.createFlow(__db, true, arrayOf("RequestPageOrder", "LightArticle", "User", "RequestPage"), PageLoader(this, _statement))
    }

    /** Adds to each list of the map (by request page id) the articles of the page, with their authors. */
    fun __relationshippersistenceModelDBLightArticle(map: ArrayMap<String, ArrayList<ArticleItem>>) {
        // The query text stops at IN ( for queryByIds to finish with the map's page ids; each row
        // pairs its page id with the article read from the same row, so an article in two pages
        // comes back twice.
        val rows = queryByIds(__db, map.keys, "SELECT LightArticle.*, _junction.requestPageId FROM RequestPageOrder AS _junction INNER JOIN LightArticle ON _junction.resultId = LightArticle.id WHERE _junction.requestPageId IN (") { cursor ->
            cursor.getString(getColumnIndexOrThrow(cursor, "requestPageId")) to readLightArticle(cursor)
        }
        // Authors are looked up once per distinct id: 30 rows written by 3 authors make a single
        // lookup of 3 ids.
        val authors = loadUsers(__db, rows.map { it.second.authorId }.distinct())
        // A page id missing from the map is skipped, not added.
        rows.forEach { (pageId, article) -> map[pageId]?.add(ArticleItem(article, authors[article.authorId])) }
    }

    /** Adds to each list of the map (by request page id) the order rows of the page. */
    fun __relationshippersistenceModelDBRequestPageOrder(map: ArrayMap<String, ArrayList<RequestPageOrder>>) {
        // Each order row goes to the list of its own page, read from its requestPageId column.
        queryByIds(__db, map.keys, "SELECT * FROM RequestPageOrder WHERE requestPageId IN (") { cursor ->
            fun index(name: String) = getColumnIndexOrThrow(cursor, name)
            RequestPageOrder(cursor.getString(index("requestPageId")), cursor.getLong(index("resultId")),
                cursor.getInt(index("order")), cursor.getStringOrNull(index("type")))
        }.forEach { map[it.requestPageId]?.add(it) }
    }

    override suspend fun saveRequestPage(requestKey: RequestKey, page: ResultPage<LightArticle>) =
        __db.transaction<Unit>(RequestPageSaveCall(this, requestKey, page))

    override suspend fun storeTrendsPage(key: FixedDataRequestKey, page: ResultTrendsPage<LightArticle>) =
        __db.transaction<Unit>(StoreTrendsPageFunction(this, key, page))

    override suspend fun insertArticle(article: Article) {
        CoroutinesRoom.execute(__db, true, InsertArticleTask(this, article))
    }

    /**
     * The returned ids come in the order of the parts, and the part photos refer to their part by
     * these ids; the list is copied into an ArrayList for the task.
     */
    override suspend fun insertParts(parts: List<DBArticlePart>): LongArray =
        CoroutinesRoom.execute(__db, true, InsertMatchIdsTask(this, ArrayList(parts)))

    override suspend fun insertPartPhotos(photos: List<ArticlePartPhoto>) {
        CoroutinesRoom.execute(__db, true, ReplaceBrandListTask(this, ArrayList(photos)))
    }

    override suspend fun saveArticle(article: Article) = __db.transaction<Unit>(ArticleOrListCall(0, this, article))

    override suspend fun saveParts(articleId: Long, parts: List<ArticlePart>) =
        __db.transaction<Unit>(ListWithIdCall(this, articleId, parts))

    /**
     * The article flow queries again after a change in any of these five tables; a cursor with no
     * row, meaning no stored article, emits null.
     */
    override fun getArticle(articleId: Long): Flow<Article?> =
        observe(__db, arrayOf("Article", "DBArticlePart", "ArticlePartPhoto", "LightRecipe", "User"), "SELECT * FROM Article WHERE id = ?", articleId) {
            if (it.moveToFirst()) readArticle(it) else null
        }

    /** The Article row with its author and its parts in their order, each with its recipe and photos. */
    private fun readArticle(cursor: Cursor): Article {
        fun index(name: String) = getColumnIndexOrThrow(cursor, name)
        val id = cursor.getLong(index("id"))
        val authorId = cursor.getLong(index("authorId"))
        // Parts come back sorted by their order column, and for each part a recipe lookup and a
        // photo query run while the article row is read.
        val parts = queryRows(__db, "SELECT * FROM DBArticlePart WHERE articleId = ? ORDER BY `order`", id) { row ->
            fun column(name: String) = getColumnIndexOrThrow(row, name)
            val partId = row.getLong(column("id"))
            ArticlePart(
                id = partId,
                content = row.getStringOrNull(column("innercontent"))?.let { ArticlePartContent(it, row.getInt(column("innercontentLength"))) },
                recipe = loadLightRecipe(__db, row.getLong(column("innerrecipeId"))),
                photos = queryRows(__db, "SELECT * FROM ArticlePartPhoto WHERE articlePartId = ? ORDER BY `order`", partId) { photo ->
                    readPhoto(photo, "inner")
                }.filterNotNull(),
                title = row.getStringOrNull(column("innertitle")),
            )
        }
        return Article(
            id = id,
            title = cursor.getString(index("title")),
            type = cursor.getStringOrNull(index("type"))?.let { ArticleType.fromKey(it) },
            url = cursor.getStringOrNull(index("url")),
            publicationDate = cursor.getStringOrNull(index("publicationDate")),
            updateDate = cursor.getStringOrNull(index("updateDate")),
            header = cursor.getStringOrNull(index("header")),
            content = cursor.getStringOrNull(index("content")),
            author = loadUsers(__db, listOf(authorId))[authorId],
            isSponsored = cursor.getInt(index("isSponsored")) != 0,
            photo = readPhoto(cursor, "photo"),
            video = readVideo(cursor),
            parts = parts,
            savedTimestamp = cursor.getInstantOrNull(index("savedTimestamp")),
        )
    }
}
