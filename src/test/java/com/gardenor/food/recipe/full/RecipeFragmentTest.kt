/*
 * Drives the recipe page end to end under Robolectric against the test backend. It covers the
 * page's rows, header pager, player, comment reports, picture sending and related recipes. Pages
 * opened from Home cover step ticking, rating, tagging, the toolbar, favorites, portions and the
 * timer tooltip. The early tests use the lazy activity opened by intent on recipe 101, and the
 * later ones reach a page the way a user would, through openFromHome or a recipe link. Waits go
 * through idleUntil and awaitUntil, which repeat a check until it holds. The private helpers find
 * rows, texts, Compose semantics nodes and the header by walking view trees.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.AppComponent
import app.imagetype.ImageTypeDialogFragment
import app.list2.Container
import app.network.TestBackend
import app.network.idleUntil
import app.player.PlayerFragment
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.comment.ReportCommentViewModel
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.createIntent
import com.gardenor.food.recipe.full.header.HeaderItem
import com.gardenor.food.recipe.full.header.HeaderView
import com.gardenor.food.recipe.installWorkManager
import com.gardenor.food.recipe.related.RelatedRecipeListView
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.tagging.source.RecipeSource
import comment.report.ReportCommentDialogFragment
import imageresource.ImageWorkState
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.widget.CheckBox
import com.gardenor.food.model.Photo
import com.gardenor.food.recipe.gallery.RecipeImagesActivity
import com.gardenor.food.recipe.gallery.zoom.ZoomableImageView
import android.app.Activity
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.widget.ImageView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.gardenor.food.recipe.timer.config.TimerConfigurationFragment
import android.widget.EditText
import com.batch.android.Batch
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.recipe.comment.CommentAndRateActivity
import favorite.FavoriteFragment
import org.robolectric.shadows.ShadowLog
import start.UserStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import stepbystep.prefs
import androidx.datastore.preferences.core.edit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recipe page, opened on Tomato soup (101) from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecipeFragmentTest {

    @get:Rule val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The page is lazy, so it opens only in tests that touch it; setup() takes the activity
     * through to resumed.
     */
    private val activity by lazy {
        val intent = context.createIntent(ItemInfo.Single.Id<AbstractRecipe>(101, RecipeSource.TIMER, null))
        Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
    }

    private val list by lazy { activity.requireViewById<RecyclerView>(R.id.recipeContent) }

    /**
     * This is a getter, so the fragment is looked up on each use, and single() fails unless there
     * is exactly one recipe fragment.
     */
    private val fragment get() = activity.supportFragmentManager.fragments.filterIsInstance<RecipeFragment>().single()

    @Test
    fun anOpenedRecipeShowsItsRows() {
        val step = "Chop the onion and garlic."
        // The steps come below the fold: the list is brought to the first one once it is there.
        idleUntil { scrollTo(R.id.recipe_step_view_type); step in texts(list) }

        assertTrue(texts(list).toString(), step in texts(list))
    }

    @Test
    fun aRecipeThatCannotLoadEndsItsProgressRow() {
        // With the server stopped, the load of recipe 9101 fails. The test expects the error state
        // and no progress row left in the list.
        backend.server.stop()
        val intent = context.createIntent(ItemInfo.Single.Item<AbstractRecipe>(LightRecipe(9101L, "Lost soup"), RecipeSource.TIMER))
        val page = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val model = page.supportFragmentManager.fragments.filterIsInstance<RecipeFragment>().single().viewModel
        val content = page.requireViewById<RecyclerView>(R.id.recipeContent)
        idleUntil { model.contentState.value is RecipeViewModel.RecipeState.Error && rowOf(content, R.id.el_progress_view_type) == null }

        assertTrue(model.contentState.value.toString(), model.contentState.value is RecipeViewModel.RecipeState.Error)
        assertEquals(null, rowOf(content, R.id.el_progress_view_type))
    }

    @Test
    fun aCommentsReportButtonOpensTheReportDialogAndAMembersReportIsSent() {
        // Signing in first lets the report go through instead of ending in a login request.
        runBlocking { (context.generatedComponent() as AppComponent).getAuthManager().login("bob@example.org", "bob-pass") }
        // Asking the view model to report comment 302 adds the dialog as a child fragment, and
        // idling the main looper commits it.
        fragment.viewModel.onReportComment(302)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ReportCommentDialogFragment>().single()
        assertEquals(302L, dialog.requireArguments().getLong("commentId"))

        // The member's reason sent: the page says so.
        val report = ViewModelProvider(activity)[ReportCommentViewModel::class.java]
        // As on a device, the page listens for the result before the member can send (its collectors start with its view).
        awaitUntil { report.resultEvents.subscriptionCount.value > 0 }
        // The report is sent from the activity-scoped view model. Success shows up as the success
        // string somewhere under the window's decor view.
        report.run { messageState.value = "Not about the recipe"; reportComment() }
        val sent = context.getString(R.string.comments_report_success)
        awaitUntil { sent in texts(activity.window.decorView) }
        // The server's report count for comment 302 reaching 1 shows that exactly one report
        // arrived.
        assertEquals(1, backend.server.data.comments.first { it.id == 302L }.reported)
    }

    @Test
    fun theHeaderShowsTheMainPhotoThenTheOtherPhotos() {
        var photos = emptyList<String?>()
        idleUntil {
            // The header pager's adapter is a ListAdapter of Container items; slides whose content
            // is not a photo item are skipped.
            val slides = (header()?.viewPager?.adapter as ListAdapter<*, *>?)?.currentList.orEmpty()
            photos = slides.mapNotNull { ((it as Container<*>).content as? HeaderItem.PhotoItem)?.photo?.url }
            photos.size >= 2
        }

        // The recipe's cover, then the photos its members sent (the stand-in has one for recipe 101).
        assertEquals(listOf("http://images.invalid/recipes/101.jpg", "http://images.invalid/photos/401.jpg"), photos)
    }

    @Test
    fun theHeadersTakePhotoButtonOpensThePictureTypeDialog() {
        var button: View? = null
        idleUntil {
            // The pager brought to its last slide, the take-photo one, once it is there.
            header()?.viewPager?.let { pager ->
                pager.setCurrentItem((pager.adapter?.itemCount ?: 1) - 1, false)
                // The main looper is idled after the jump to the last slide so that the slide is
                // bound before its button is searched for.
                shadowOf(Looper.getMainLooper()).idle()
                button = pager.findViewById(R.id.take_photo)
            }
            button != null
        }

        // The click has to add exactly one ImageTypeDialogFragment, or single() fails.
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.childFragmentManager.fragments.filterIsInstance<ImageTypeDialogFragment>().single()
    }

    @Test
    fun theRecipesVideoPlaysInTheHeadersVideoSlide() {
        var container: View? = null
        // The player container exists only once the header's video slide is bound.
        idleUntil { container = header()?.findViewById(R.id.player_container); container != null }

        // Recipe 101 has a video, a plain url (the stand-in's): its slide, the first, hands its container to
        // the page, which puts the native player there.
        assertSame(container!!, activity.playerView)
        // The player fragment may arrive after the container is handed over, so this waits for it
        // instead of asserting at once.
        awaitUntil { activity.playerFragment is PlayerFragment }
    }

    @Test
    fun aVisitorsPictureAsksToLogInFirst() {
        // No one is signed in, so the sent picture leads to the sign-in screen.
        sendPicture()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aMembersPictureReachesTheRecipesPhotos() {
        // The app's own worker factory is wrapped, so the test's WorkManager builds the same
        // workers as the app but runs them on its own thread pools.
        val factory = context.workManagerConfiguration.workerFactory
        installWorkManager(context) { name, context, params -> factory.createWorker(context, name, params) }
        runBlocking { (context.generatedComponent() as AppComponent).getAuthManager().login("bob@example.org", "bob-pass") }
        sendPicture()
        // Success is checked on the server: a photo for recipe 101 from user 2, the member who
        // signed in above.
        awaitUntil { backend.server.data.photos.any { it.recipeId == 101L && it.userId == 2L } }
    }

    /** Avocado toast (107) is the backend's other starter. */
    @Test
    fun theRelatedRecipesShowAndATapOpensOne() {
        var card: View? = null
        idleUntil {
            scrollTo(R.id.recipe_related_recipes_view_type)
            val related = list.findViewById<RelatedRecipeListView>(R.id.related_recipes_list)?.recyclerView
            // Only rows attached to the related list are searched, and the loop retries until a
            // card reading Avocado toast is laid out.
            card = related?.let { (0 until it.childCount).map(it::getChildAt).firstOrNull { row -> "Avocado toast" in texts(row) } }
            card != null
        }

        card!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RecipeActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val info = started.getParcelableExtra<ItemInfo.Single<AbstractRecipe>>("info")
        assertEquals(107L, info?.id)
        assertEquals(RecipeSource.RELATED_RECIPES, info?.source)
    }

    // The jobs below start as a user does: the app from its launcher, then a tap on the recipe in Home's list.

    @Test
    fun aTickedStepMarksTheStepsUpToItDone() {
        val page = openFromHome()
        var box: CheckBox? = null
        // Step check boxes exist only while on screen, so the list is scrolled to the steps on
        // each try.
        idleUntil { scrollTo(page.list, R.id.recipe_step_view_type); box = stepBox(page, 2); box != null }

        UserStart.tap(box!!)

        // Ticking step 2 sets the selected position to 1, counted from zero, and the box of step 1
        // becomes checked too.
        assertEquals(1, page.recipeFragment.viewModel.selectedPosition.value)
        assertTrue(stepBox(page, 1)!!.isChecked)
    }

    @Test
    fun aVisitorsRatingAsksToSignInFirstThenOpensTheRatingScreen() {
        val page = openFromHome()
        var bar: View? = null
        idleUntil { scrollTo(page.list, R.id.recipe_rating_view_type); bar = rowOf(page.list, R.id.recipe_rating_view_type); bar != null }
        // The tap goes to the fourth star of the rating row (index 3).
        UserStart.tap(UserStart.views(bar!!).filter { it.javaClass.simpleName == "StarImageView" }[3])

        // Signed out, the tap starts sign-in first; only after the result comes back does the page
        // open the rating screen.
        signInAsBob(page)

        awaitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        assertEquals(CommentAndRateActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun thePageIsTaggedAndItsRecipeIndexed() {
        val page = openFromHome()

        // A Batch event and a Firebase screen_view for Recipe_Page are both required; the Firebase
        // check reads the logs that Robolectric captured.
        awaitUntil { ("visited_page" to "Recipe_Page") in Batch.User.trackedEvents }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "screen_view" in it.msg && "Recipe_Page" in it.msg })
        // The indexing banner's URL is the app's recipe link built from the shown recipe's id.
        assertEquals("samplecookbook://recipe/${page.recipeFragment.viewModel.recipeId}", page.recipeFragment.viewModel.bannerItems.get()?.url)
    }

    @Test
    fun scrollingPastTheHeaderMovesTheVideoToThePlayerBar() {
        val page = openFromHome(withVideo = true)
        awaitUntil { page.playerFragment is PlayerFragment }

        // A 3000-pixel scroll takes the header out of view, which should switch the video display
        // mode to the player bar.
        page.list.scrollBy(0, 3000)
        shadowOf(Looper.getMainLooper()).idle()

        awaitUntil { page.recipeFragment.viewModel.videoDisplayMode == "player_bar" }
    }

    @Test
    fun theWayBackToTheFavoritesOpensHomeOnItsFavoritesTab() {
        val page = openFromHome()

        // Emitting on navigateEvents triggers the way back that the page takes.
        page.recipeFragment.viewModel.run { viewModelScope.launch { navigateEvents.emit(Unit) } }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(page.isFinishing)
        // follow starts the activity the finishing page launched, and Home must then show
        // FavoriteFragment in its fragment container.
        val home = UserStart.follow(page)
        awaitUntil { (home as HomeActivity).supportFragmentManager.findFragmentById(R.id.fragment_container) is FavoriteFragment }
    }

    @Test
    fun aRecipeOpenedFromHomeShowsItsTop() {
        val page = openFromHome()
        UserStart.settle()

        // A zero scroll offset together with a header row on screen means the page opened at its
        // top.
        assertEquals(0, page.list.computeVerticalScrollOffset())
        assertTrue(rowOf(page.list, R.id.recipe_header_view_type) != null)
    }

    @Test
    fun thePreparationHeadersTooltipClosesAndItsTimerButtonOpensTheTimerSettings() {
        // Cooking mode never opened (the step-by-step preferences' DataStore outlives a test).
        runBlocking { context.prefs.edit { it.clear() } }
        val page = openFromHome()
        val tooltip = context.getString(R.string.recipe_step_by_step_tooltip_title)
        var header: View? = null
        // The preparation header is a Compose view, so the tooltip is read from its semantics; the
        // loop waits until the tooltip text appears.
        idleUntil { scrollTo(page.list, R.id.recipe_preparation_header_view_type); header = rowOf(page.list, R.id.recipe_preparation_header_view_type); header?.let { tooltip in composeTexts(it) } == true }

        assertTrue(composeTexts(header!!).toString(), tooltip in composeTexts(header!!))
        // clickComposeNode returns false when no node reads the text, so this assertion also
        // checks that the close button exists.
        assertTrue(clickComposeNode(header!!, context.getString(R.string.close)))
        UserStart.settle()
        assertTrue(tooltip !in composeTexts(header!!))

        assertTrue(clickComposeNode(header!!, context.getString(R.string.recipe_sheet_button_start_timer)))
        idleUntil { page.supportFragmentManager.fragments.any { it is TimerConfigurationFragment } }
        assertTrue(page.supportFragmentManager.fragments.any { it is TimerConfigurationFragment })
    }

    @Test
    fun aTapOnThePagesPhotoOpensTheRecipesPhotosInTheGallery() {
        // A recipe with a video shows its player in the photo's place.
        val page = openFromHome(withVideo = false)
        // The recipe as the server holds it gives the expected cover image and member photos.
        val recipe = backend.server.data.recipes.single { it.id == page.recipeFragment.viewModel.recipeId }
        var photo: View? = null
        idleUntil { photo = header(page.list)?.let(UserStart::views)?.firstOrNull { it.id == R.id.photo && it.isShown }; photo != null }

        UserStart.tap(photo!!)
        idleUntil { shadowOf(context).peekNextStartedActivity() != null }
        val gallery = UserStart.follow(page) as RecipeImagesActivity
        val photos = gallery.requireViewById<RecyclerView>(R.id.list).adapter as listing.ListAdapter
        // The expected order is the cover image first, then this recipe's member photos in the
        // server's order.
        val expected = listOf(recipe.image) + backend.server.data.photos.filter { it.recipeId == recipe.id }.map { it.url }
        idleUntil { photos.currentList.size >= expected.size }

        assertEquals(expected, photos.currentList.mapNotNull { (it.content as? Photo)?.url })

        // The photo on show loads from the stand-in, and two fingers drawn apart on it zoom it.
        val shown = UserStart.views(gallery.window.decorView).filterIsInstance<ZoomableImageView>().first { it.isShown }
        // The pinch waits until the view's can_zoom tag is true.
        idleUntil { shown.getTag(R.id.can_zoom) == true }
        pinch(gallery, shown)
        // The pinch widens the fingers' gap from 200 to 400 pixels; any image scaled past 1.2
        // shows that the zoom took effect.
        assertTrue(UserStart.views(gallery.window.decorView).filterIsInstance<ImageView>().any { it.scaleX > 1.2f })
    }

    @Test
    fun scrolledPastItsHeaderThePageShowsTheToolbarWithItsOwnRecipe() {
        val page = openFromHome()
        val title = backend.server.data.recipes.single { it.id == page.recipeFragment.viewModel.recipeId }.title

        // A 1500-pixel scroll takes the header out of view, which brings up the toolbar.
        page.list.scrollBy(0, 1500)
        UserStart.settle()

        // The pager's neighbour pages, kept at their tops, neither hide the toolbar again nor put their recipe in it.
        val toolbar = page.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertTrue(toolbar.isShown)
        assertEquals(title, toolbar.title)
    }

    @Test
    fun aVisitorKeepsTheRecipeFromTheToolbarAfterSigningIn() {
        val page = openFromHome()
        page.list.scrollBy(0, 1500)
        UserStart.settle()
        // Tapping the toolbar's favorite button while signed out starts sign-in.
        UserStart.tap(page.requireViewById(R.id.favorite))

        signInAsBob(page)

        val recipeId = page.recipeFragment.viewModel.recipeId
        // After sign-in, the server's favorites for user 2 must contain this recipe, and the
        // button's description must then switch to its on state.
        awaitUntil { backend.server.data.favorites[2L].orEmpty().contains(recipeId) }
        idleUntil { page.requireViewById<View>(R.id.favorite).contentDescription == context.getString(R.string.recipe_favorite_on_description) }
        assertEquals(context.getString(R.string.recipe_favorite_on_description), page.requireViewById<View>(R.id.favorite).contentDescription)
    }

    @Test
    fun thePortionsCounterScalesTheIngredients() {
        val page = openFromHome()
        var counter: View? = null
        idleUntil { scrollTo(page.list, R.id.recipe_portions_view_type); counter = rowOf(page.list, R.id.recipe_portions_view_type); counter != null }
        // Before the tap, the test reads the shown portion count and the first ingredient's
        // quantity, split on spaces into a number and the words after it.
        val count = counter!!.requireViewById<TextView>(R.id.count_counter).text.toString().toInt()
        val quantity = { rowOf(page.list, R.id.recipe_ingredient_view_type)!!.requireViewById<TextView>(R.id.quantity).text.toString().split(" ") }
        val before = quantity()

        UserStart.tap(counter!!.requireViewById(R.id.count_increment))

        // The first number scales by (count + 1) / count. For example, 2 portions of 300 becomes
        // 450, and 3 portions of 2 becomes 2.666…, written "2.7".
        val scaled = before[0].toDouble() * (count + 1) / count
        // Whole results lose their decimals, and others keep one digit, as the page writes
        // quantities.
        val expected = if (scaled % 1.0 == 0.0) scaled.toLong().toString() else "%.1f".format(scaled)
        assertEquals((count + 1).toString(), counter!!.requireViewById<TextView>(R.id.count_counter).text.toString())
        assertEquals(listOf(expected) + before.drop(1), quantity())
    }

    @Test
    fun aCommentShowsItsDateAsTheAppWritesItsDates() {
        // Tomato soup (101) from its link, as a user opens one: Bob commented on 2024-03-06T12:00:00+00:00.
        val page = UserStart.current("samplecookbook://recipe/101") as BaseRecipeDisplayActivity
        // Comments sit far down the page, so the list is scrolled to the comment rows until the
        // author's name shows.
        idleUntil { scrollTo(page.list, R.id.el_classic_view_type); "Bob" in texts(page.list) }

        // The comment's timestamp must show in the long written form the app uses for dates.
        assertTrue(texts(page.list).toString(), "March 6, 2024" in texts(page.list))
    }

    @Test
    fun aRecipesAdviceAndNutritionShowBelowItsSteps() {
        // Tomato soup (101) from its link: the stand-in gives it an advice and its nutritional values.
        val page = UserStart.current("samplecookbook://recipe/101") as BaseRecipeDisplayActivity
        // After scrolling to the advice row, the test waits until a nutrition row is attached as
        // well.
        idleUntil { scrollTo(page.list, R.id.recipe_advice_view_type); rowOf(page.list, R.id.recipe_nutrition_property_view_type) != null }

        val shown = texts(page.list)
        assertTrue(shown.toString(), "A spoon of cream in each bowl makes it smoother." in shown)
        assertTrue(shown.toString(), context.getString(R.string.recipe_sheet_nutrition_calories) in shown && "95 kcal" in shown)
    }

    /** The sign-in screen that the page opened: Bob signs in, and the page gets its result. */
    private fun signInAsBob(page: Activity) {
        // The page starts sign-in for a result. peek waits for it, and the next line takes it off
        // the queue.
        awaitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(AuthActivity::class.java.name, signIn.component?.className)
        val auth = UserStart.launch(signIn)
        auth.requireViewById<EditText>(R.id.email).setText("bob@example.org")
        auth.requireViewById<EditText>(R.id.password).setText("bob-pass")
        UserStart.tap(auth.requireViewById(R.id.login))
        idleUntil { auth.isFinishing }
        // The sign-in's result code and intent are handed back to the page as the system would, so
        // the page can go on with what it asked for.
        shadowOf(page).receiveResult(signIn, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
    }

    /** Two fingers on the middle of [view], one above the other, drawn apart from 200 to 400 pixels (and held). */
    private fun pinch(activity: Activity, view: View) {
        // The view's position in its window; both fingers are placed on its horizontal centre.
        val at = IntArray(2).also(view::getLocationInWindow)
        // Finger i sits at the vertical centre plus (2i − 1) times halfGaps[i]: finger 0 is above
        // the centre and finger 1 below it, so the gap is twice the half gap.
        fun send(action: Int, vararg halfGaps: Float) = activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
            halfGaps.size, Array(halfGaps.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(halfGaps.size) { i -> MotionEvent.PointerCoords().apply { x = at[0] + view.width / 2f; y = at[1] + view.height / 2f + (2 * i - 1) * halfGaps[i]; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        send(MotionEvent.ACTION_DOWN, 100f)
        // The second finger's index goes into the action's pointer-index bits.
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f)
        // Half gaps of 150, then 200, widen the gap from 200 to 400 pixels. No up event is sent,
        // so the fingers stay down.
        for (half in listOf(150f, 200f)) send(MotionEvent.ACTION_MOVE, half, half)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts and descriptions that the Compose views under [root] show (their semantics, which screen readers read). */
    private fun composeTexts(root: View) = composeNodes(root).flatMap { it.label() }

    /** Clicks the Compose node under [root] that reads [text], as its semantics' click does; false when none does. */
    private fun clickComposeNode(root: View, text: String): Boolean {
        // The first node whose label contains the text has its semantic click action run; a
        // missing node or action gives false.
        val click = composeNodes(root).firstOrNull { text in it.label() }?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: return false
        return click().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Only shown views are searched, and each Compose root's whole semantics tree is flattened,
     * parents before children.
     */
    private fun composeNodes(root: View): List<SemanticsNode> =
        UserStart.views(root).filter { it.isShown }.filterIsInstance<RootForTest>().flatMap { allNodes(it.semanticsOwner.rootSemanticsNode) }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::allNodes)

    /**
     * A node's label is its texts followed by its content descriptions.
     */
    private fun SemanticsNode.label() =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * The recipe page as a user reaches it: the app from its launcher, then a tap on the first recipe that Home's list
     * shows (with or without a video as [withVideo] asks, null: either; today's row turns with the date), among the
     * pages of that list; loaded.
     */
    private fun openFromHome(withVideo: Boolean? = null): BaseRecipeDisplayActivity {
        val home = UserStart.current()
        val root = home.window.decorView
        // The titles of the server's recipes that match the video filter; whichever of them shows
        // in Home first is taken.
        val titles = backend.server.data.recipes.filter { withVideo == null || it.hasVideo == withVideo }.map { it.title }
        var row: View? = null
        idleUntil {
            row = titles.firstNotNullOfOrNull { UserStart.viewWithText(root, it) }
            // While no title is found, every RecyclerView is scrolled by half its size to bring
            // more rows into view.
            if (row == null) UserStart.views(root).filterIsInstance<RecyclerView>().forEach { it.scrollBy(it.width / 2, it.height / 2) }
            row != null
        }
        // The tap goes to the nearest view, going up from the text, that has a click listener; the
        // helper fails with a message if none has one.
        UserStart.tap(requireNotNull(generateSequence(row) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }) { "No recipe in Home takes a tap" })
        idleUntil { shadowOf(context).peekNextStartedActivity() != null }
        val page = UserStart.follow(home) as BaseRecipeDisplayActivity
        // The helper returns only once a resumed recipe fragment reports its recipe as loaded.
        idleUntil { page.supportFragmentManager.fragments.any { it is RecipeFragment && it.isResumed && it.viewModel.isLoaded.value } }
        return page
    }

    /** The page on show (a pager keeps its neighbours too). */
    private val BaseRecipeDisplayActivity.recipeFragment get() = supportFragmentManager.fragments.filterIsInstance<RecipeFragment>().first { it.isResumed }

    /**
     * The list belongs to the resumed fragment, so a pager's neighbour pages are never read.
     */
    private val BaseRecipeDisplayActivity.list get() = recipeFragment.dataBinding.recipeContent

    /** The check box of the preparation step [number] (from 1), while it is on the screen. */
    private fun stepBox(page: BaseRecipeDisplayActivity, number: Int) = UserStart.views(page.list).filterIsInstance<CheckBox>()
        .firstOrNull { it.text.toString() == context.getString(R.string.recipe_step_number, number) }

    /** The row of [type] that [list] shows, if it shows one. */
    private fun rowOf(list: RecyclerView, type: Int) =
        (0 until list.childCount).map(list::getChildAt).firstOrNull { list.getChildViewHolder(it).itemViewType == type }

    /** Brings [list] to its first row of [type], once there is one. */
    private fun scrollTo(list: RecyclerView, type: Int) {
        // With no adapter yet there is nothing to scroll to, and the caller's loop tries again.
        val adapter = list.adapter ?: return
        (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == type }?.let { (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A picture taken on the page, as the capture's processing hands it on (sendPictureEvents). */
    private fun sendPicture() {
        // A small file written to the cache directory serves as the captured picture.
        val file = File(context.cacheDir, "dish.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        val picture = AuthentifiedAction.SendPicture(ImageWorkState.Result(listOf(file)), 101, "Tomato soup", LoginSource.PICTURE)
        // The picture is emitted on sendPictureEvents; what follows depends on whether anyone is
        // signed in.
        fragment.viewModel.run { viewModelScope.launch { sendPictureEvents.emit(picture) } }
    }

    /** Brings the list to its first row of [type], once there is one. */
    private fun scrollTo(type: Int) {
        // This is the same as the two-argument scrollTo, but for the lazy page's list.
        val adapter = list.adapter ?: return
        (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == type }?.let { (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A depth-first search for the first HeaderView under the view; it returns null if there is
     * none.
     */
    private fun header(view: View = list): HeaderView? = when (view) {
        is HeaderView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { header(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The texts of every TextView under the view, depth first, including subclasses such as
     * buttons and edit texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
