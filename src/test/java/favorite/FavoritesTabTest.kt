/*
 * Checks that home's favorites tab shows the signed-in test account's favorites when opened from a
 * favorites link, and that a query in the link narrows them. It also checks that tapping the tab's
 * "Other" section opens a list of those recipes. Each test signs in through the app's auth manager
 * and then builds or drives home. `favoritesShown` then walks the nested fragments down to the
 * results adapter. It gives null until every level exists, so each `awaitUntil` keeps polling
 * until the expected ids appear.
 */
package favorite

import android.net.Uri
import androidx.recyclerview.widget.ListAdapter
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.AppComponent
import app.deeplink.DeeplinkTarget2
import app.list2.Container
import app.network.TestBackend
import com.garritia.tdg.R
import com.gardenor.food.Application
import com.gardenor.food.favorite.list.results.FavoriteResultsListFragment
import com.gardenor.food.favorite.list.service.ServiceFavoritesListActivity
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.installWorkManager
import favorite.search.FavoriteSearchFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.UserStart

/** Home's favorites tab, opened from a link as the splash screen opens it, Alice signed in (her favorites: 102, 105). */
@RunWith(RobolectricTestRunner::class)
class FavoritesTabTest {

    @get:Rule val backend = TestBackend()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so `generatedComponent()` is read again on every access and cast to
     * `AppComponent`.
     */
    private val component get() = app.generatedComponent() as AppComponent

    @Before
    fun setUp() {
        // This test's app runs the work (the favorites' sync on sign-in), not a previous test's.
        val factory = app.workManagerConfiguration.workerFactory
        // The lambda gets (name, context, params) but `createWorker` takes (context, name,
        // params), so the arguments are reordered here.
        installWorkManager(app) { name, context, params -> factory.createWorker(context, name, params) }
    }

    @Test
    fun aSignedInUsersFavoritesShowInTheTabsList() {
        val activity = openAsSignedIn("samplecookbook://favorites")
        // Before the tab is built, `favoritesShown` gives null, which never equals the set, so
        // polling goes on.
        awaitUntil { favoritesShown(activity) == setOf(102L, 105L) }
    }

    @Test
    fun aLinkToTheFavoritesSearchCarriesItsQuery() {
        val activity = openAsSignedIn("samplecookbook://favorites?query=mousse")
        // The query narrows the two favorites to 105 alone.
        awaitUntil { favoritesShown(activity) == setOf(105L) }
    }

    @Test
    fun aMembersFavoritesTabOpensASectionThatListsItsRecipes() {
        // Signs in directly, with no link, so home opens on its default screen before the favorite
        // button is tapped.
        runBlocking { component.getAuthManager().login("alice@example.org", "alice-pass") }
        val home = UserStart.current()
        UserStart.tap(home.findViewById<android.view.View>(R.id.favorite)!!)
        // Alice's favorites belong to no known service: they stand in the section "Other".
        awaitUntil { UserStart.viewWithText(home.window.decorView, "Other") != null }
        UserStart.tap(UserStart.viewWithText(home.window.decorView, "Other")!!)
        // The screen that follows the tap on "Other" must be the service favorites list before its
        // recipe titles are awaited.
        val section = UserStart.follow(home)
        assertTrue(section is ServiceFavoritesListActivity)
        awaitUntil { listOf("Chocolate cake", "Chocolate mousse").all { UserStart.viewWithText(section.window.decorView, it) != null } }
    }

    private fun openAsSignedIn(link: String): HomeActivity {
        runBlocking { component.getAuthManager().login("alice@example.org", "alice-pass") }
        // The link is resolved as if it came from a browser. `!!` fails the test if the resolver
        // finds no target, and the target builds the intent for home.
        val target = component.getDeeplinkResolver().resolve(Uri.parse(link), DeeplinkTarget2.BROWSER)!!.deeplink.target
        // `setup()` takes home through create, start and resume, so its fragments can be attached
        // before polling starts.
        return Robolectric.buildActivity(HomeActivity::class.java, target.createIntent(app)).setup().get()
    }

    /** The favorites in the tab's list (its search screen's results), or null before it shows. */
    private fun favoritesShown(activity: HomeActivity): Set<Long>? {
        // Each level answers null while its fragment is not yet attached or is of another type:
        // tab, then search, then results.
        val tab = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? FavoriteFragment ?: return null
        val search = tab.childFragmentManager.findFragmentById(R.id.favorite_container) as? FavoriteSearchFragment ?: return null
        val results = search.childFragmentManager.findFragmentById(R.id.search_favorites_result) as? FavoriteResultsListFragment ?: return null
        // The recycler view is only read once the results fragment has a view, and only a
        // `ListAdapter` exposes `currentList`.
        val adapter = results.view?.let { results.recyclerView.adapter } as? ListAdapter<*, *> ?: return null
        // Keeps only rows of the classic recipe view type, so other rows in the list are not
        // counted as favorites.
        return adapter.currentList.filter { (it as Container<*>).type == R.id.el_classic_view_type }
            .map { ((it as Container<*>).content as AbstractRecipe).id }.toSet()
    }
}
