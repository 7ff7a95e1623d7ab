/*
 * Exercises FavoritesApi through the rule's Retrofit client. Favorites are added, listed and
 * removed for each member using a session token taken from the backend's data. A token the backend
 * never issued is refused.
 */
package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class FavoritesApiTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built on first use inside a test, so after the rule's before() has run.
     */
    private val api by lazy { backend.api(context, FavoritesApi::class.java) }

    @Test
    fun addsAndRemovesAFavoritePerMember() = runBlocking {
        val bob = backend.server.data.run { newSession(user(2)!!) }
        val alice = backend.server.data.run { newSession(user(1)!!) }
        api.addFavorite(2, 101, bob)
        api.addFavorite(2, 104, bob)
        // The newest favorite comes first, since 104 was added after 101. Member 1's list comes
        // from the fixtures and is untouched by member 2's additions.
        assertEquals(listOf(104L, 101L), api.getFavoriteIds(2, bob).items)
        assertEquals(listOf(105L, 102L), api.getFavoriteIds(1, alice).items)
        api.removeFavorite(2, 101, bob)
        assertEquals(listOf(104L), api.getFavoriteIds(2, bob).items)
    }

    @Test
    fun refusesAWrongToken() = runBlocking {
        try {
            api.getFavoriteIds(1, "not-a-token")
            fail("read favorites without a session")
        } catch (e: HttpException) {
            // 401 because the token names no session at all. A valid session of another member
            // gets 403 in RecipeDataStoreTest instead.
            assertEquals(401, e.code())
        }
    }
}
