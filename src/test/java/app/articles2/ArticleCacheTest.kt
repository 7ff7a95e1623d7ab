/*
 * Exercises ArticleDao on the in-memory Room database from the InMemoryDatabase rule. The first
 * test stores a trends page of light articles under the lastArticles key, reads it back through
 * observeArticles, then overwrites it with saveRequestPage. The second test saves a full Article
 * with parts, reads it through getArticle, then saves it again with fewer parts. Each read takes
 * first() of a flow, which gives the stored state at that moment, and an absent key or id emits
 * null rather than an empty value.
 */
package app.articles2

import app.article2.ArticleType
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.ArticlePartContent
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultTrendsPage
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import com.gardenor.food.store.FixedDataRequestKey
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleCacheTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * instance.
     */
    @get:Rule val db = InMemoryDatabase()
    private val dao: ArticleDao = db.database.articleDao()
    /**
     * Both pages in the first test go under this one key, which is why the second save replaces
     * the first.
     */
    private val lastArticles = FixedDataRequestKey("lastArticles")
    /**
     * Every sample article uses this author, and its id 7 matches the authorId that article()
     * sets.
     */
    private val writer = User(7, nickname = "writer")

    private fun article(id: Long, video: Video? = null) =
        LightArticle(id, "Article $id", ArticleType.VIDEO, "https://site/a/$id", authorId = 7, photo = Photo(id, "https://img/$id"), video = video, author = writer)

    @Test
    fun thePageOfArticlesReadsBackInOrderWithAuthorsAndReplacesItsEarlierCopy() = runBlocking {
        assertNull(dao.observeArticles(lastArticles).first())
        val video = Video(5, dailymotionId = "x5", cover = Photo(url = "https://img/v5"), duration = Duration.ofSeconds(90))
        dao.storeTrendsPage(lastArticles, ResultTrendsPage(listOf(article(30), article(10, video), article(20))))

        val page = dao.observeArticles(lastArticles).first()!!
        // The order 30, 10, 20 is the order given, not id order, so the DAO keeps list positions.
        assertEquals(listOf(30L, 10, 20), page.map { it.id })
        assertEquals("writer", page[0].author?.nickname)
        assertEquals(ArticleType.VIDEO, page[0].type)
        assertEquals("https://img/30", page[0].getPhoto()?.url)
        assertEquals(Duration.ofSeconds(90), page[1].video?.duration)
        assertEquals("https://img/v5", page[1].video?.cover?.url)
        // The stored page carries the time it was saved.
        assertNotNull(page.getTimestamp())

        // A ResultPage under the same key replaces the earlier ResultTrendsPage, so 10 and 20
        // leave the page and 30 moves to second place.
        dao.saveRequestPage(lastArticles, ResultPage(listOf(article(40), article(30))))
        assertEquals(listOf(40L, 30), dao.observeArticles(lastArticles).first()!!.map { it.id })
        // Article 10 is no longer in the page but can still be found with its author, so replacing
        // a page drops only its ordering, not the articles.
        assertEquals("writer", dao.findLightArticle(10)?.author?.nickname)
        assertNull(dao.findLightArticle(99))
    }

    @Test
    fun aFullArticleReadsBackWithItsPartsAndSavingItAgainReplacesThem() = runBlocking {
        assertNull(dao.getArticle(3).first())
        val recipe = LightRecipe(12, "Cake", authorId = 8, author = User(8, nickname = "baker"))
        // Both parts share id 0 yet read back as two parts, so the part id does not decide which
        // row a part is stored in.
        val parts = listOf(
            ArticlePart(0, ArticlePartContent("<p>First</p>", 5), title = "Intro"),
            ArticlePart(0, recipe = recipe, photos = listOf(Photo(1, "https://img/p1"), Photo(2, "https://img/p2"))),
        )
        dao.saveArticle(Article(3, "Cakes", header = "All cakes", author = writer, parts = parts))

        val stored = dao.getArticle(3).first()!!
        assertEquals("Cakes", stored.title)
        assertEquals("All cakes", stored.header)
        assertEquals("writer", stored.author?.nickname)
        assertNotNull(stored.savedTimestamp)
        // Parts keep their order, and a part without a title reads back null.
        assertEquals(listOf("Intro", null), stored.parts.map { it.title })
        assertEquals(ArticlePartContent("<p>First</p>", 5), stored.parts[0].content)
        // The part saved without a recipe reads back null, not an empty recipe.
        assertNull(stored.parts[0].recipe)
        assertEquals("baker", stored.parts[1].recipe?.author?.nickname)
        assertEquals(listOf("https://img/p1", "https://img/p2"), stored.parts[1].photos.map { it.url })

        // Saving id 3 with only the first part leaves one part on read-back, so a save replaces
        // the earlier parts instead of merging with them.
        dao.saveArticle(Article(3, "Cakes again", author = writer, parts = parts.take(1)))
        val again = dao.getArticle(3).first()!!
        assertEquals("Cakes again", again.title)
        assertEquals(listOf("Intro"), again.parts.map { it.title })
    }
}
