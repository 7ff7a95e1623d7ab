/*
 * Robolectric tests reach the screens that Home opens, acting as a user: touches, tab taps,
 * scrolling and dialog buttons. The helpers hold the shared steps. open sends a real down and up
 * touch to a visible text and returns the screen that follows. openTab switches Home's pager,
 * scrolledToEnd moves a page to its bottom, and signIn logs a member in through UserRepository
 * before Home starts. Tests that change backend replies or data do so before the first screen
 * opens. Results are checked on both sides: in the views shown and in the backend's stored data,
 * such as favorites and comments.
 */
package com.garritia.tdg.view.activities.home

import app.network.TestBackend
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookActivity
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication
import com.garritia.tdg.data.models.FavoriteForRealm
import com.garritia.tdg.data.models.User
import com.garritia.tdg.data.repository.CampaignRepository
import com.garritia.tdg.data.repository.UserRepository
import com.garritia.tdg.view.activities.category.CategoryActivity
import com.garritia.tdg.view.activities.recipe.AlbumActivity
import com.garritia.tdg.view.activities.recipe.PreparationItemViewModelTest
import com.garritia.tdg.view.activities.recipe.RecipeActivity
import com.garritia.tdg.view.activities.search.SearchActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.UserStart
import stubs.backend.BackendData
import stubs.backend.PreviousRoutes
import stubs.backend.Reply

/** The screens that HomeActivity opens, reached by a user's taps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class HomeTapsTest {

    /**
     * A new backend rule for each test. Added comments, a changed reply or a signed-in member's
     * data do not carry over to another test.
     */
    @get:Rule val backend = TestBackend(PreviousRoutes)


    /** Taps [text] as a finger does (the categories list answers touches, not clicks), then opens what it starts. */
    private fun open(home: Activity, text: String): Activity {
        // The text must be shown and have some part on screen. first throws NoSuchElementException
        // when no view matches, which fails the test at the tap.
        val view = UserStart.views(home.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.getGlobalVisibleRect(Rect()) && it.text.toString() == text }
        // Window coordinates are used because the event is sent to the decor view, which covers
        // the window.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down then an up at the same time and point counts as a tap, not as a long press or a
        // drag.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Sending the events through the decor view lets the view tree hit-test them as a
            // finger's touch would be.
            home.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        UserStart.settle()
        return UserStart.follow(home)
    }

    /** Taps Home's tab of this position; a frame lets the pager scroll to it as it draws. */
    private fun openTab(home: Activity, position: Int) {
        // The first LinearLayout under the tabs view holds one child per tab. These tests use
        // position 0 for the first tab, 1 for categories and 2 for favorites.
        UserStart.tap(UserStart.views(home.findViewById<View>(R.id.tabs)!!).filterIsInstance<LinearLayout>().first().getChildAt(position))
        UserStart.settle()
        // A 1x1 bitmap is enough: only the draw pass matters, not what it paints.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    /** Scrolls the screen's [id] scroll view to its end, as a finger does. */
    private fun scrolledToEnd(activity: Activity, id: Int): ScrollView =
        activity.findViewById<ScrollView>(id)!!.apply { scrollTo(0, getChildAt(0).height) }

    /** Alice signs in, as the login screen does. */
    private fun signIn() {
        // A Handler on the main looper, so the login's reply is handled on the thread that settle
        // runs.
        UserRepository(Handler(Looper.getMainLooper())).loginUser(User().apply { email = "alice@example.org"; password = "alice-pass" })
        // Lets the login's reply arrive before the test opens Home as a signed-in member.
        UserStart.settle()
    }

    /**
     * Texts in view-tree order, hidden views left out, so comparing with a list checks the order
     * as well as the contents.
     */
    private fun texts(activity: Activity, id: Int) =
        UserStart.views(activity.window.decorView).filterIsInstance<TextView>().filter { it.id == id && it.isShown }.map { it.text.toString() }

    @Test
    fun aRecipeTappedInTheFirstTabShowsItsIngredientsAndSteps() {
        val recipe = open(UserStart.previous(), "Mint lemonade")
        assertEquals(RecipeActivity::class.java, recipe.javaClass)
        // The tools follow the ingredients.
        assertEquals(listOf("4 lemons", "1 bunch of mint", "100 g sugar", "1.5 l water", "Jug"), texts(recipe, R.id.ingredient))
        // The steps, in the order the page shows them.
        assertEquals(listOf("Squeeze the lemons.", "Crush the mint with the sugar.", "Add water and the juice; chill."), texts(recipe, R.id.preparation))
        // The page scrolls down to its last step.
        val page = scrolledToEnd(recipe, R.id.scrollRecipe)
        // getGlobalVisibleRect is true only when part of the view is on screen. After the scroll,
        // that means the last step is really in view.
        assertTrue(UserStart.viewWithText(page, "Add water and the juice; chill.")!!.getGlobalVisibleRect(Rect()))
        // Below, the campaign of the recipe's brand lists its recipes.
        val channel = backend.server.data.channels.first()
        // The heading is built from the brand's name as the backend serves it.
        assertNotNull(UserStart.viewWithText(page, "More recipes from ${channel.name}"))
        // Each of the brand's recipes, with its title as the message, so a failure names the
        // missing one.
        backend.server.data.recipes.filter { it.channelId == channel.id }.forEach { assertNotNull(it.title, UserStart.viewWithText(page, it.title)) }
    }

    @Test
    fun aCategoryTappedInTheCategoriesTabOpensItsScreen() {
        val home = UserStart.previous()
        // Categories sit in the second tab.
        openTab(home, 1)
        val category = open(home, "Drinks")
        assertEquals(CategoryActivity::class.java, category.javaClass)
        // Its recipes come from the category's own address.
        repeat(10) { if (UserStart.viewWithText(category.window.decorView, "Mint lemonade") == null) UserStart.settle() }
        assertNotNull(UserStart.viewWithText(category.window.decorView, "Mint lemonade"))
        // Its name heads the page, over how many recipes it holds, and the page scrolls down to its last recipe.
        assertNotNull(UserStart.viewWithText(category.window.decorView, "Drinks"))
        // The count shown for a category that holds one recipe.
        assertNotNull(UserStart.viewWithText(category.window.decorView, "1 RECIPES"))
        val page = scrolledToEnd(category, R.id.scrollCategory)
        assertTrue(UserStart.viewWithText(page, "Mint lemonade")!!.getGlobalVisibleRect(Rect()))
    }

    @Test
    fun aCategoryWhoseAdsTargetingFailsStillListsItsRecipes() {
        // The category's ads-targeting request fails once with a 500. Its recipe list must load
        // regardless.
        backend.answerFirst("/api/master_categories/13.json", Reply.error(500, "Down"))
        val home = UserStart.previous()
        openTab(home, 1)
        val category = open(home, "Drinks")
        repeat(10) { if (UserStart.viewWithText(category.window.decorView, "Mint lemonade") == null) UserStart.settle() }
        assertNotNull(UserStart.viewWithText(category.window.decorView, "Mint lemonade"))
    }

    @Test
    fun theToolbarsSearchOpensTheSearchScreen() {
        val home = UserStart.previous()
        // The toolbar's search item is found by its text.
        UserStart.tap(UserStart.viewWithText(home.window.decorView, "Search")!!)
        val search = UserStart.follow(home)
        assertEquals(SearchActivity::class.java, search.javaClass)
        // A query typed in its field, on top, shows the recipes that hold it.
        val field = UserStart.views(search.window.decorView).filterIsInstance<EditText>().first { it.isShown && it.getGlobalVisibleRect(Rect()) }
        field.setText("lemon")
        // The keyboard's search key, sent straight to the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        repeat(10) { if (UserStart.viewWithText(search.window.decorView, "Mint lemonade") == null) UserStart.settle() }
        assertTrue(UserStart.viewWithText(search.window.decorView, "Mint lemonade")!!.getGlobalVisibleRect(Rect()))
    }

    @Test
    fun theRecipesPhotosOpenFromItsScreen() {
        val recipe = open(UserStart.previous(), "Mint lemonade")
        val page = scrolledToEnd(recipe, R.id.scrollRecipe)
        // The photo button lies at the page's end, so the page is scrolled there first.
        UserStart.tap(UserStart.viewWithText(page, "Show photo")!!)
        val album = UserStart.follow(recipe)
        assertEquals(AlbumActivity::class.java, album.javaClass)
        // The album's heading counts the recipe's photos, one here.
        assertNotNull(UserStart.viewWithText(album.window.decorView, "1 FOTO"))
    }

    @Test
    fun aRecipeSharedFromItsToolbarCarriesItsLink() {
        val recipe = open(UserStart.previous(), "Mint lemonade")
        UserStart.tap(UserStart.viewWithText(recipe.findViewById(R.id.toolbar)!!, "Share")!!)
        // The share targets are listed in the latest dialog.
        val targets = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listShare)!!
        // Picking the first target starts the share, whose text is read next.
        targets.performItemClick(targets.getChildAt(0), 0, 0)
        // peek reads the started intent without taking it off Robolectric's queue.
        val text = shadowOf(UserStart.app).peekNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)!!
        // A blank line, then the address of the recipe's page with its id 104, the same id the
        // favorite test looks for.
        assertTrue(text, text.endsWith("\n\nhttp://www.backend.invalid/receita/104.html"))
    }

    @Test
    fun aRecipesCommentsShowTheirAuthorsStars() {
        // Tomato soup is opened with the helper from PreparationItemViewModelTest.
        val recipe = PreparationItemViewModelTest.openRecipe(UserStart.previous(), "Tomato soup")
        val page = scrolledToEnd(recipe, R.id.scrollRecipe)
        // The text view's parent is the comment's row, which also holds its rating bar.
        val row = UserStart.viewWithText(page, "Lovely and simple.")!!.parent as View
        // The author gave five stars.
        assertEquals(5f, row.findViewById<RatingBar>(R.id.commentRating)!!.rating)
    }

    @Test
    fun aRecipeWhoseTenCommentsAllShowOffersNoMore() {
        // Tomato soup's two comments and eight more: one page of ten holds them all.
        repeat(8) { backend.server.data.comments += BackendData.Comment(900L + it, 101, 2, "Comment ${it + 1}.", null, "2024-01-0${it + 1}T12:00:00+00:00") }
        val recipe = PreparationItemViewModelTest.openRecipe(UserStart.previous(), "Tomato soup")
        assertNotNull(UserStart.viewWithText(scrolledToEnd(recipe, R.id.scrollRecipe), "Comment 1."))
        // All ten fit in one page, so the button that loads more stays gone.
        assertEquals(View.GONE, recipe.findViewById<View>(R.id.loadButton)!!.visibility)
    }

    @Test
    fun aRecipesSecondCampaignIsHeadedByItsNameRightAfterTheFirstsRecipes() {
        val recipe = PreparationItemViewModelTest.openRecipe(UserStart.previous(), "Tomato soup") as RecipeActivity
        // A recipe outside any campaign lists the active ones; here two, of three recipes each.
        val cocoa = CampaignRepository().activeCampaigns.single()
        val garden = CampaignRepository().activeCampaigns.single().apply { id = "502"; name = "Green Garden" }
        // Hands the two campaigns straight to the screen instead of waiting for the backend to
        // send them.
        recipe.loadCampaigns(listOf(cocoa, garden))
        UserStart.settle()
        val rows = recipe.findViewById<ViewGroup>(R.id.listCampaign)!!
        // The row holding the first campaign's last recipe. The heading of the second must sit in
        // the next row.
        val last = (0 until rows.childCount).first { UserStart.viewWithText(rows.getChildAt(it), cocoa.recipes.last().title) != null }
        assertNotNull(UserStart.viewWithText(rows.getChildAt(last + 1), "More recipes from Green Garden"))
    }

    @Test
    fun aSignedInMemberKeepsARecipeFromItsScreen() {
        signIn()
        val recipe = open(UserStart.previous(), "Mint lemonade")
        // The favorite button, tapped on the recipe's screen.
        UserStart.tap(recipe.findViewById(R.id.favorite)!!)
        UserStart.settle()
        // The backend, not just the screen, must now hold recipe 104 among user 1's favorites.
        assertTrue(104L in backend.server.data.favoritesOf(backend.server.data.user(1L)!!))
    }

    @Test
    fun aSignedInMemberCommentsOnARecipe() {
        signIn()
        val recipe = open(UserStart.previous(), "Mint lemonade")
        val page = scrolledToEnd(recipe, R.id.scrollRecipe)
        // The page's comment button opens the form as a dialog.
        UserStart.tap(UserStart.viewWithText(page, "Comment")!!)
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.evaluationText)!!.setText("Very fresh.")
        UserStart.tap(form.findViewById(R.id.sendButton)!!)
        UserStart.settle()
        // Checked in the backend: a comment on recipe 104 by user 1 with the typed text.
        assertTrue(backend.server.data.commentsOf(104L).any { it.text == "Very fresh." && it.userId == 1L })
        // After sending, the latest dialog must be the thanks.
        assertNotNull(UserStart.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "Thank you!"))
    }

    @Test
    fun aSignedInMembersReplyToACommentShowsUnderIt() {
        signIn()
        val recipe = PreparationItemViewModelTest.openRecipe(UserStart.previous(), "Tomato soup")
        // The parent of the comment's text is its row, which holds the Reply button.
        val bobs = UserStart.viewWithText(scrolledToEnd(recipe, R.id.scrollRecipe), "A bit too sour for me.")!!.parent as ViewGroup
        // The Reply button is found by its content description, since it shows no text.
        UserStart.tap(UserStart.views(bobs).first { it.contentDescription == "Reply" })
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.evaluationText)!!.setText("Add a little sugar.")
        UserStart.tap(form.findViewById(R.id.sendButton)!!)
        UserStart.settle()
        // Opened again, the page shows the reply, by its author, in the row below Bob's comment.
        val again = PreparationItemViewModelTest.openRecipe(UserStart.previous(), "Tomato soup")
        val rows = again.findViewById<ViewGroup>(R.id.commentsList)!!
        // The reply's row must directly follow the row of the comment it answers.
        val below = rows.getChildAt(rows.indexOfChild(UserStart.viewWithText(rows, "A bit too sour for me.")!!.parent as View) + 1)
        assertNotNull(UserStart.viewWithText(below, "Add a little sugar."))
        assertNotNull(UserStart.viewWithText(below, "Alice"))
    }

    @Test
    fun aSignedInMembersFavoritesTabListsTheRecipesTheyKept() {
        signIn()
        val home = UserStart.previous()
        openTab(home, 2)
        // Their count heads the list, and the recipes, the latest kept first, show below it.
        val list = home.findViewById<View>(R.id.listFavorites)!!
        // The count that heads the list, two for the signed-in member's kept recipes.
        assertNotNull(UserStart.viewWithText(list, "2 recipes"))
        assertTrue(UserStart.viewWithText(list, "Chocolate mousse")!!.getGlobalVisibleRect(Rect()))
        assertTrue(UserStart.viewWithText(list, "Chocolate cake")!!.getGlobalVisibleRect(Rect()))
    }

    @Test
    fun aRecipeKeptAfterTheFavoritesTabsViewIsMadeAgainIsCountedOnce() {
        signIn()
        // Cast to FragmentActivity to reach the support fragment manager.
        val home = UserStart.previous() as FragmentActivity
        // Visiting the favorites tab creates its fragment; returning to the first tab lets recipes
        // open from Home.
        openTab(home, 2)
        openTab(home, 0)
        // What keeping a recipe from its screen adds to the favorites' count kept for offline use.
        val total = { Realm.getDefaultInstance().where(FavoriteForRealm::class.java).findFirst()!!.totalEntries }
        // Returns how much keeping the titled recipe adds to the stored count.
        val keep = { title: String ->
            val before = total()
            UserStart.tap(PreparationItemViewModelTest.openRecipe(home, title).findViewById(R.id.favorite)!!)
            UserStart.settle()
            total() - before
        }
        // The amount one kept recipe adds while the favorites tab's first view is up.
        val once = keep("Mint lemonade")
        // The favorites tab's view is taken down and made again, its fragment kept.
        val favorites = home.supportFragmentManager.fragments.first { it is FavoritesFragment }
        // Detach then attach destroys and rebuilds the fragment's view, while the same fragment
        // object stays. commitNow runs each step before the next.
        home.supportFragmentManager.beginTransaction().detach(favorites).commitNow()
        home.supportFragmentManager.beginTransaction().attach(favorites).commitNow()
        UserStart.settle()
        // The rebuilt view must add the same amount as the first, not count the kept recipe twice.
        assertEquals(once, keep("Tomato soup"))
    }

    @Test
    fun aVisitorTapsLogInWithFacebookOnTheFavoritesTab() {
        val home = UserStart.previous()
        openTab(home, 2)
        // The button is found within the pager, where the favorites tab shows it to a visitor.
        UserStart.tap(UserStart.viewWithText(home.findViewById(R.id.pager)!!, "Log in with Facebook")!!)
        // Facebook's screen opens; with no Facebook app or browser here, it hands the visitor back.
        val facebook = UserStart.follow(home)
        assertEquals(FacebookActivity::class.java, facebook.javaClass)
        // The Facebook screen has already begun finishing, handing the visitor back.
        assertTrue(facebook.isFinishing)
    }

    @Test
    fun aSignedInMemberLeavesFromTheDrawer() {
        signIn()
        val home = UserStart.previous()
        // The drawer's exit item asks for confirmation in an alert dialog.
        UserStart.tapInDrawer(home, "Exit")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the logout finish before the checks.
        UserStart.settle()
        // A new UserRepository must report no member, so the logout is kept beyond the one
        // instance.
        assertFalse(UserRepository().isAuthenticated)
        // The drawer offers the log-in again.
        assertNotNull(UserStart.viewWithText(home.findViewById(R.id.nav_view)!!, "Log in"))
    }
}
