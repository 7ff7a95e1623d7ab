/*
 * Renders CommentsScreen for a recipe that the test backend does not know and checks that the
 * error title and the retry label are shown. The view model gets the recipe through
 * SavedStateHandle under "info", and its comments store talks to TestBackend through
 * RecipeDataStore. Loading runs off the main thread, so the test polls, idling the main looper and
 * sleeping, until loading has ended with an error or ten seconds have passed. It then walks from
 * the activity's views into the Compose semantics tree and collects every Text value.
 */
package app.food.comments

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.food.LocalAdManager
import app.network.RecipeDataStore
import app.network.TestBackend
import com.gardenor.food.ads.testPremiumManager
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.comments.CommentsViewModel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumAdHelper
import recipestore.CommentsStoreFactory

@RunWith(RobolectricTestRunner::class)
class CommentsScreenTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theCommentsOfAnUnknownRecipeShowTheErrorWithItsRetry() {
        // Recipe 999 is unknown to the backend, so loading its comments fails; the ad and premium
        // helpers are the test versions.
        val model = CommentsViewModel(
            context,
            SavedStateHandle(mapOf("info" to LightRecipe(999, "Recipe 999"))),
            AdManagerBannerLoader(context),
            testAdManager(context),
            PremiumAdHelper(testPremiumManager(context)),
            CommentsStoreFactory.create(context, backend.api(context, RecipeDataStore::class.java)),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // LocalAdManager is provided here for the composables below, using the same test ad
            // manager.
            CompositionLocalProvider(LocalAdManager provides testAdManager(context)) {
                CommentsScreen(model, calculateWindowSizeClass(activity), onBack = {}, onReportComment = {})
            }
        }
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while ((model.loadingFlow.value || model.errorFlow.value == null) && System.currentTimeMillis() < end)
        // One more idle lets the UI recompose with the final error state.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(activity.window.decorView)
        // The collected texts are the failure message, so a failing run shows what was on screen.
        assertTrue(shown.toString(), context.getString(R.string.empty_view_error_title) in shown)
        assertTrue(shown.toString(), context.getString(R.string.empty_view_retry) in shown)
    }

    /**
     * Searches the view hierarchy for Compose roots, which implement ViewRootForTest, and reads
     * their semantics; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree gives each Text node on its own; a node's Text is a list of
     * AnnotatedString, and results come in pre-order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
