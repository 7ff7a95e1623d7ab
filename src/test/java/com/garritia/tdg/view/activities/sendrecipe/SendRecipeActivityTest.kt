package com.garritia.tdg.view.activities.sendrecipe

import app.network.TestBackend
import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication
import com.garritia.tdg.data.models.SendRecipe
import com.garritia.tdg.data.models.SubCategory
import com.garritia.tdg.data.models.User
import com.garritia.tdg.data.realm.UserRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.UserStart
import stubs.backend.PreviousRoutes

/** Sending a recipe of one's own, from Home's button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class SendRecipeActivityTest {

    @get:Rule val backend = TestBackend(PreviousRoutes)

    /** Writes [text] in the dialog that [plus] opens, and adds it. */
    private fun addLine(plus: View, text: String) {
        UserStart.tap(plus)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ingredientText)!!.setText(text)
        UserStart.tap(dialog.findViewById(R.id.addButton)!!)
    }

    /** Home's button, tapped by a signed-in member, opens the recommendations before the form. */
    private fun membersSendRecipeInfo(): Activity {
        val home = UserStart.previous()
        UserRealm().loginUser(User().apply { setEmail("bob@example.org"); setPassword("bob-pass") })
        UserStart.tap(home.findViewById(R.id.fab)!!)
        return UserStart.follow(home)
    }

    /** Taps Next, below the fold of the form's scroll, and gives the screen that then shows. */
    private fun tapNextAtTheEnd(form: Activity): Activity {
        val page = form.findViewById<ScrollView>(R.id.scrollSendRecipe)!!
        page.scrollTo(0, page.getChildAt(0).height)
        UserStart.tap(UserStart.viewWithText(page, "Next")!!)
        return UserStart.follow(form)
    }

    @Test
    fun aMemberWritesARecipeAndGoesOnToItsPhoto() {
        val home = UserStart.previous()
        // A member's sign-in, as the sign-in screens store it: the form signs the member in with it again. (Stored once
        // Home is up: its favorites tab fails on a member's favorites, which the stand-in does not serve.)
        UserRealm().loginUser(User().apply { setEmail("bob@example.org"); setPassword("bob-pass") })
        UserStart.tap(home.findViewById(R.id.fab)!!)
        val info = UserStart.follow(home)
        assertEquals(SendRecipeInfoActivity::class.java, info.javaClass)
        // The first time, the recommendations lead on to the form.
        UserStart.tap(UserStart.viewWithText(info.window.decorView, "Next")!!)
        val form = UserStart.follow(info)
        assertEquals(SendRecipeActivity::class.java, form.javaClass)

        form.findViewById<EditText>(R.id.recipeName)!!.setText("Lemon tart")
        form.findViewById<EditText>(R.id.preparationTime)!!.setText("40")
        form.findViewById<EditText>(R.id.serving)!!.setText("6")
        // The categories come from the backend; a finger's tap on the open spinner's row picks one.
        val spinner = form.findViewById<Spinner>(R.id.categories)!!
        repeat(10) { if (spinner.adapter.count == 0) UserStart.settle() }
        val desserts = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as SubCategory).name == "Desserts" }
        val row = spinner.adapter.getDropDownView(desserts, null, spinner).findViewById<TextView>(R.id.checkedTextView)!!
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        spinner.setSelection(desserts)
        addLine(form.findViewById(R.id.addIngredient)!!, "3 lemons")
        addLine(form.findViewById(R.id.addStepToRecipe)!!, "Bake for 40 minutes.")
        assertEquals("3 lemons", UserStart.views(form.findViewById(R.id.listIngredients)!!).filterIsInstance<TextView>().single { it.id == R.id.txtLine }.text.toString())

        // Next ends the form, below the fold of its scroll.
        val page = form.findViewById<ScrollView>(R.id.scrollSendRecipe)!!
        page.scrollTo(0, page.getChildAt(0).height)
        val next = UserStart.viewWithText(page, "Next")!!
        assertTrue(next.getGlobalVisibleRect(Rect()))
        UserStart.tap(next)
        val photo = UserStart.follow(form)
        assertEquals(SendRecipeImageActivity::class.java, photo.javaClass)
        val recipe = photo.intent.getSerializableExtra("sendRecipe") as SendRecipe
        assertEquals("Lemon tart", recipe.title)
        assertEquals("3 lemons\n", recipe.ingredients)
        assertEquals("Bake for 40 minutes.\n", recipe.preparation)
        assertEquals(12, recipe.categoryId)
    }

    @Test
    fun aFingerThatOnlyScrollsTheCategoriesPicksNone() {
        val info = membersSendRecipeInfo()
        UserStart.tap(UserStart.viewWithText(info.window.decorView, "Next")!!)
        val form = UserStart.follow(info)
        form.findViewById<EditText>(R.id.recipeName)!!.setText("Lemon tart")
        form.findViewById<EditText>(R.id.preparationTime)!!.setText("40")
        form.findViewById<EditText>(R.id.serving)!!.setText("6")
        addLine(form.findViewById(R.id.addIngredient)!!, "3 lemons")
        addLine(form.findViewById(R.id.addStepToRecipe)!!, "Bake for 40 minutes.")
        // A finger lands on a row of the open spinner, then scrolls its list, which takes the touch over.
        val spinner = form.findViewById<Spinner>(R.id.categories)!!
        repeat(10) { if (spinner.adapter.count == 0) UserStart.settle() }
        val row = spinner.adapter.getDropDownView(1, null, spinner).findViewById<TextView>(R.id.checkedTextView)!!
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))

        // Next keeps the form, which still asks for a category.
        assertEquals(form, tapNextAtTheEnd(form))
    }

    @Test
    fun nextTappedBeforeTheCategoriesArriveKeepsTheForm() {
        val info = membersSendRecipeInfo()
        // A slow backend: it answers nothing while the form is filled in, so no category has arrived.
        synchronized(backend.server.data) {
            UserStart.tap(UserStart.viewWithText(info.window.decorView, "Next")!!)
            val form = UserStart.follow(info)
            assertEquals(0, form.findViewById<Spinner>(R.id.categories)!!.adapter.count)
            assertEquals(form, tapNextAtTheEnd(form))
        }
    }
}
