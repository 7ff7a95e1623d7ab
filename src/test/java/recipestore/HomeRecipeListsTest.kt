package recipestore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import app.store.TopRecipesFetcher
import com.gardenor.food.store.SearchRecipesVideosKey
import com.gardenor.food.store.TopRecipesKey
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stores.SearchVideosFetch

@RunWith(RobolectricTestRunner::class)
class HomeRecipeListsTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun videosRowListsOnlyRecipesWithAVideo() = runBlocking {
        val store = RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), SearchVideosFetch())
        val page = store.getPage(SearchRecipesVideosKey(LocalDate.now(), 1))
        assertTrue(page.items.isNotEmpty())
        assertTrue(page.items.all { it.video != null })
    }

    @Test
    fun eachWeekOfTheMonthReadsItsOwnBlockOfTopRecipePages() = runBlocking {
        val store = RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), TopRecipesFetcher())
        // 2024-01-01 is in the first week of its month: its first page is the search's first page.
        assertTrue(store.getPage(TopRecipesKey(LocalDate.of(2024, 1, 1), 1)).items.isNotEmpty())
        // 2024-01-15 is in the third week: its first page is the search's ninth, past the few recipes there are.
        assertTrue(store.getPage(TopRecipesKey(LocalDate.of(2024, 1, 15), 1)).items.isEmpty())
    }
}
