/*
 * Checks SearchApi queries and how they are signed. The first test filters by term and by
 * difficulty, pages through all recipes and searches articles. The second reads the last request
 * the backend logged and rebuilds the query string the app signs. It then compares that string's
 * SHA-1 with the token parameter.
 */
package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SearchApiTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val api by lazy { backend.api(context, SearchApi::class.java) }

    @Test
    fun searchesByTermFilterAndPage() = runBlocking {
        val chocolate = api.search(mapOf("q" to "chocolate"), false, 1, 10)
        assertEquals(listOf(102L, 105L), chocolate.items.map { it.id })
        assertEquals(2, chocolate.totalCount)

        // Adding the difficulty filter narrows the term's two hits to one recipe.
        val easy = api.search(mapOf("q" to "chocolate", "difficulty" to "Facile"), false, 1, 10)
        assertEquals(listOf(105L), easy.items.map { it.id })

        val all = api.search(emptyMap(), false, 1, 100)
        val third = api.search(emptyMap(), false, 3, 3)
        // With three per page, page 3 starts at index 6, so of the eight recipes it holds the last
        // two: the same ids as all.items after dropping six.
        assertEquals(all.items.drop(6).map { it.id }, third.items.map { it.id })
        assertEquals(8, third.totalCount)

        val videos = api.searchArticles(mapOf("hasVideo" to "true"), true, 1, 10)
        assertEquals(setOf(202L, 205L), videos.items.map { it.id }.toSet())
    }

    @Test
    fun requestsAreSignedOverTheSortedQuery() = runBlocking {
        api.search(mapOf("q" to "mint lemon", "sort" to "date"), true, 1, 5)
        // requests.last() is the search just made. Only the part after '?' is parsed, into lists
        // of values per name.
        val query = BackendServer.parseQuery(backend.server.requests.last().substringAfter('?'))
        // Every parameter but token, sorted by name, each value URL-encoded with spaces as %20
        // instead of the form encoder's +, all joined with &. For example, "mint lemon" becomes
        // q=mint%20lemon.
        val signed = query.filterKeys { it != "token" }.toSortedMap().entries.joinToString("&") { (name, values) ->
            values.joinToString("&") { "$name=" + java.net.URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
        }
        // api_signature is empty, so the token is the SHA-1 of the encoded, sorted query alone.
        assertEquals(signed.encodeUtf8().sha1().hex(), query.getValue("token").single())
        assertEquals("mobile", query.getValue("client").single())
    }
}
