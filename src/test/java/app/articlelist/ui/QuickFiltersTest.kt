/*
 * Checks the quick-filter chips against the article search of the test backend. The filter details
 * of an unfiltered first page are wrapped in a MutableStateFlow, FilteredQuickFilterFlow turns
 * them into the chips to show, and its first emission is compared. A second test runs the searches
 * behind the Other and Tips chips and checks which article ids each one returns.
 */
package app.articlelist.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.SearchApi
import app.network.TestBackend
import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.search.SearchParam
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickFiltersTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the API is built on first use inside a test, after JUnit has applied the backend
     * rule.
     */
    private val api by lazy { backend.api(context, SearchApi::class.java) }

    /**
     * Every search sorts by date and asks for page 1 with 20 items. The extra params narrow it,
     * and with none it returns the unfiltered page whose filters feed the chips.
     */
    private suspend fun search(vararg params: SearchParam) =
        api.searchArticles(SearchKeyMapper.build(SearchParam.Sort("date"), *params), false, 1, 20)

    @Test
    fun theChipsAreTheFiltersWithResultsInTheirOrder() = runBlocking {
        val details = search().filters
        // first() takes the chips derived from the flow's current value, here the details of the
        // unfiltered page.
        val chips = FilteredQuickFilterFlow(MutableStateFlow(details)).first()
        // Food news and themes have no article; "Other" shows only when no standard filter has any.
        assertEquals(listOf(QuickFilter.Tips, QuickFilter.Conso, QuickFilter.Healthy, QuickFilter.Recipes), chips)
        // Before the first page came, no chip.
        assertEquals(emptyList<QuickFilter>(), FilteredQuickFilterFlow(MutableStateFlow(null)).first())
    }

    @Test
    fun otherListsTheArticlesOfNoStandardCategory() = runBlocking {
        // Other's category ids select only article 204 in the backend data.
        val other = search(QuickFilter.Other.categoryIds).items.map { it.id }
        assertEquals(listOf(204L), other)
        val tips = search(QuickFilter.Tips.categoryIds).items.map { it.id }
        // Tips returns 205 before 202 because of the date sort that search applies.
        assertEquals(listOf(205L, 202L), tips)
    }
}
