/*
 * Tests FavoriteManager against TestBackend, an in-memory Room database and a recipe Store that
 * fetches from RecipeDataStore, checking that toggled, synced, signed-out and imported favorites
 * agree between the manager's list and backend.server.data.favorites. Syncs and imports run as
 * WorkManager workers, which setUp installs through a factory that builds UpdateFavoritesWorker
 * and FavoriteImportWorker over the same DAO, API, store and auth. Most effects land
 * asynchronously, so tests poll with awaitUntil. tearDown cancels all work and waits for that
 * before closing the database.
 */
package favorite

import android.content.Context
import android.os.Bundle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.FavoritesApi
import app.network.RecipeDataStore
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.favorite.UpdateFavoritesWorker
import com.gardenor.food.favorite.importing.FavoriteImportWorker
import com.gardenor.food.favorite.importing.ImportState
import kotlinx.coroutines.flow.first
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.installWorkManager
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wq.FavoriteEntity

@RunWith(RobolectricTestRunner::class)
class FavoriteManagerTest {

    @get:Rule val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * SupervisorJob keeps one failing coroutine in scope from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val storage = PreferencesFavoriteStorage(context)
    private lateinit var database: Database
    private lateinit var auth: AuthManager
    private lateinit var api: FavoritesApi
    /**
     * Built from a bare Fetcher, so recipes come from the network with no database behind them.
     */
    private lateinit var recipes: Store<Long, Recipe>
    /**
     * The worker factory reads importer when it builds a FavoriteImportWorker, so it must be
     * assigned before any import runs; only the import test assigns it.
     */
    private lateinit var importer: FavoriteManager

    @Before
    fun setUp() {
        database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build()
        auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        api = backend.api(context, FavoritesApi::class.java)
        val recipeApi = backend.api(context, RecipeDataStore::class.java)
        recipes = StoreBuilder.from(Fetcher.of { id: Long -> recipeApi.fetchRecipe(id) }).build()
        // The factory gives null for any worker name other than the two it builds.
        installWorkManager(context) { name, appContext, params ->
            if (name == UpdateFavoritesWorker::class.java.name) {
                UpdateFavoritesWorker(appContext, params, api, database.favoriteDao(), storage, recipes, auth, Clock.systemUTC())
            } else if (name == FavoriteImportWorker::class.java.name) {
                FavoriteImportWorker(appContext, params, database.favoriteDao(), api, recipes, auth, importer)
            } else null
        }
    }

    @After
    fun tearDown() {
        // A sync still running would go on after the test, on closed databases, into another test.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        scope.cancel()
        database.close()
    }

    private fun manager() = FavoriteManager(context, storage, auth, api, TestBackend.json, database.favoriteDao(), recipes, Clock.systemUTC(), scope)

    /**
     * listedIds is null until favorites reaches LoadState.Success, so a wait compares against a
     * loaded list, never a loading state.
     */
    private fun FavoriteManager.listedIds() = (favorites.value as? LoadState.Success)?.data?.map { it.id }

    /**
     * orEmpty gives an empty set when the server has no entry for the user.
     */
    private fun serverIds(userId: Long) = backend.server.data.favorites[userId].orEmpty().toSet()

    @Test
    fun anAddedFavoriteIsListedFirstAndOnTheServer() = runBlocking {
        auth.login("alice@example.org", "alice-pass")
        val manager = manager()
        // Signing in brought the member's favorites from the server.
        awaitUntil { manager.listedIds()?.toSet() == setOf(102L, 105L) }
        val soup = recipes.get(101)
        // favoriteState tracks whether this one recipe is a favorite; its value is read directly
        // in the checks below.
        val state = manager.favoriteState(scope, soup)
        assertFalse(state.value)

        // toggleFavorite reports the new state: true after adding here, false after removing
        // below.
        assertEquals(Result.success(true), manager.toggleFavorite(soup, auth.credentials.value!!, FavoriteSource.RECIPE, Bundle.EMPTY))
        // first() == 101 checks that the new favorite heads the list, not only that it is present.
        awaitUntil { manager.listedIds()?.first() == 101L && state.value }
        assertEquals(setOf(101L, 102L, 105L), serverIds(1))

        assertEquals(Result.success(false), manager.toggleFavorite(soup, auth.credentials.value!!, FavoriteSource.RECIPE, Bundle.EMPTY))
        awaitUntil { manager.listedIds()?.toSet() == setOf(102L, 105L) && !state.value }
        assertEquals(setOf(102L, 105L), serverIds(1))
    }

    @Test
    fun aFavoriteTheServerRefusesIsNotKept() = runBlocking {
        auth.login("bob@example.org", "bob-pass")
        val manager = manager()
        awaitUntil { manager.listedIds() == emptyList<Long>() }
        // These credentials carry a token the server refuses, so the add fails and no row for 101
        // is left in favoriteDao.
        val result = manager.toggleFavorite(recipes.get(101), com.gardenor.food.auth.UserCredentials(2, "expired"), FavoriteSource.RECIPE, Bundle.EMPTY)
        assertTrue(result.isFailure)
        assertFalse(database.favoriteDao().existsById(101))
    }

    @Test
    fun syncSendsLocalFavoritesAndDropsTheOnesRemovedElsewhere() = runBlocking {
        // This device holds 102 (removed on the server since) and 103 (added offline, not sent yet).
        database.favoriteDao().queryPage(listOf(
            FavoriteEntity(102, Instant.ofEpochMilli(1), false),
            FavoriteEntity(103, Instant.ofEpochMilli(2), true),
        ))
        // On the server the member's set holds only 105: 102 is gone there and 103 was never sent.
        backend.server.data.favorites[1] = linkedSetOf(105L)
        auth.login("alice@example.org", "alice-pass")
        val manager = manager()
        // The sync marks 103 as sent after the server took it: wait for that too.
        awaitUntil { manager.listedIds()?.toSet() == setOf(103L, 105L) && runBlocking { database.favoriteDao().upsertSearchData(true) }.isEmpty() }
        assertEquals(setOf(103L, 105L), serverIds(1))
    }

    @Test
    fun signingOutForgetsTheFavoritesOnThisDevice() = runBlocking {
        auth.login("alice@example.org", "alice-pass")
        val manager = manager()
        awaitUntil { manager.listedIds()?.size == 2 }
        // The sign-in's sync ends first, so that it can't bring the favorites back after the sign-out.
        awaitUntil { WorkManager.getInstance(context).getWorkInfosForUniqueWork("updateFavorites").get().all { it.state.isFinished } }
        auth.logout()
        awaitUntil { manager.listedIds() == emptyList<Long>() }
        // Signing out empties only this device's list: the server keeps both favorites.
        assertEquals(setOf(102L, 105L), serverIds(1))
    }

    @Test
    fun theImportSendsThePreviousVersionsChangesAndKeepsTheServersFavorites() = runBlocking {
        auth.login("alice@example.org", "alice-pass")
        importer = manager()
        awaitUntil { importer.listedIds()?.size == 2 }
        // What the previous version kept on this device: 103 added, 102 removed.
        context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).edit()
            .putStringSet("750gFavoritesAdded", setOf("103"))
            .putStringSet("750gFavoritesDeleted", setOf("102"))
            .commit()
        // importAll starts the import; its worker uses importer, which is why importer was
        // assigned above.
        importer.importAll()
        // A fresh runBlocking reads importStateFlow's current value on each poll until it reports
        // Completed.
        awaitUntil { runBlocking { importer.importStateFlow.first() } == ImportState.Completed }
        awaitUntil { importer.listedIds()?.toSet() == setOf(103L, 105L) }
        // The server ends with 103 added, 102 removed and 105 kept: the stored changes were sent
        // and the server's own favorite stayed.
        assertEquals(setOf(103L, 105L), serverIds(1))
    }
}
