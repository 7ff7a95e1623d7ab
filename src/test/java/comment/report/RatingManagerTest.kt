/*
 * Exercises RatingManager against TestBackend and an in-memory Room database. observeRating gives
 * a StateFlow of one recipe's rating, the member's value once signed in and Rating.None without a
 * member, and rate posts a new value, stores it in recipeDao and tracks a Batch event. setUp
 * builds fresh auth, API and database for each test; flows collect in scope, which tearDown
 * cancels before closing the database.
 */
package comment.report

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import auth.PreferencesAuthStorage
import app.network.RecipeDataStore
import app.network.TestBackend
import app.network.UserApi
import com.batch.android.Batch
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.model.Rating
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Clock

@RunWith(RobolectricTestRunner::class)
class RatingManagerTest {

    @get:Rule val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Dispatchers.Default lets the observed flows run on other threads while the test thread
     * blocks in runBlocking.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private lateinit var database: Database
    private lateinit var auth: AuthManager
    private lateinit var api: RecipeDataStore
    private lateinit var ratings: RatingManager

    @Before
    fun setUp() {
        database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build()
        auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        api = backend.api(context, RecipeDataStore::class.java)
        ratings = RatingManager(context, api, database.recipeDao(), auth, Clock.systemUTC())
    }

    @After
    fun tearDown() {
        scope.cancel()
        database.close()
    }

    /**
     * first suspends until an emission equals the wanted rating, passing over earlier states such
     * as None; withTimeout turns a wait that never ends into a failure after 5000 ms.
     */
    private fun StateFlow<Rating>.await(rating: Rating) = runBlocking { withTimeout(5000) { first { it == rating } } }

    @Test
    fun membersRatingIsFetchedThenRatingIsPostedAndShown() = runBlocking {
        auth.login("bob@example.org", "bob-pass")
        // Bob rated the tomato soup 3.
        ratings.observeRating(scope, 101).await(Rating.Value(3))
        // Observing also stored the fetched rating, which is read back here straight from
        // recipeDao.
        assertEquals(3, database.recipeDao().getRating(101)?.rating)

        val rating = ratings.observeRating(scope, 105)
        rating.await(Rating.None)
        // requireNotNull fails the test at once if the login left no credentials.
        ratings.rate(requireNotNull(auth.credentials.value), 105, 4)
        rating.await(Rating.Value(4))
        // fetchRating reads the value back from the server, so the post is shown to have reached
        // it, not only the local flow.
        assertEquals(Rating.Value(4), api.fetchRating(105, 2, auth.credentials.value!!.token))
    }

    @Test
    fun recipeOpenedAgainAfterLoginShowsMembersRating() = runBlocking<Unit> {
        // A separate scope stands for a screen that was closed: cancelling it ends that
        // observation, so the one after login must fetch the member's rating anew.
        val closed = CoroutineScope(Dispatchers.Default)
        ratings.observeRating(closed, 101).await(Rating.None)
        closed.cancel()

        auth.login("bob@example.org", "bob-pass")
        ratings.observeRating(scope, 101).await(Rating.Value(3))
    }

    @Test
    fun ratingIsTrackedOnceAndNoneWithoutMember() = runBlocking {
        ratings.observeRating(scope, 101).await(Rating.None)

        auth.login("bob@example.org", "bob-pass")
        val credentials = requireNotNull(auth.credentials.value)
        // Counts are compared before and after, since trackedEvents may already hold recipe_rated
        // events from earlier tests.
        val before = Batch.User.trackedEvents.count { it.first == "recipe_rated" }
        ratings.rate(credentials, 105, 4)
        // Two rates on one recipe give a single tracked event, while the stored rating is the
        // later one, 2.
        ratings.rate(credentials, 105, 2)
        assertEquals(before + 1, Batch.User.trackedEvents.count { it.first == "recipe_rated" })
        assertEquals(2, database.recipeDao().getRating(105)?.rating)

        // clear drops the stored ratings, so getRating(105) then returns null.
        ratings.clear()
        assertEquals(null, database.recipeDao().getRating(105))
    }
}
