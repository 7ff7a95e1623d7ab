/*
 * Drives the recipe screen's preparation steps and timer bar through taps. Only a step that names
 * a time gets a timer button, and tapping it opens the bar over the recipe with that time. Both
 * tests touch the process-wide TimerManager, so each ends with the timer cancelled or stopped, to
 * keep a running timer out of the next test. openRecipe, in the companion, also serves other test
 * classes that need to reach a recipe from the home list.
 */
package com.garritia.tdg.view.activities.recipe

import app.network.TestBackend
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication
import com.garritia.tdg.view.components.timer.TimerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.UserStart
import stubs.backend.PreviousRoutes

@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class PreparationItemViewModelTest {

    @get:Rule val backend = TestBackend(PreviousRoutes)

    @Test
    fun aStepThatNamesATimeStartsTheTimer() {
        val recipe = openRecipe(UserStart.previous(), "Tomato soup")
        val steps = recipe.findViewById<View>(R.id.preparationList)!!
        // row gives the list item that holds a step: the step text's parent, where that step's
        // timer button also sits.
        fun row(step: String) = UserStart.viewWithText(steps, step)!!.parent as View

        // Only the step that names a time has a timer button.
        assertEquals(View.GONE, row("Chop the onion and garlic.").findViewById<View>(R.id.btnTimer)!!.visibility)
        UserStart.tap(row("Add the tomatoes and simmer 25 minutes.").findViewById<View>(R.id.btnTimer)!!)

        assertEquals(View.VISIBLE, recipe.findViewById<View>(R.id.rootTimerView)!!.visibility)
        // The timer widget draws the step's time.
        val canvas = Canvas().also { recipe.findViewById<View>(R.id.timerWidget)!!.draw(it) }
        // getDrawnTextEvent(0) is the first text the widget drew on the canvas; 25 minutes shows
        // as 00:25:00, in hours, minutes and seconds.
        assertEquals("00:25:00", shadowOf(canvas).getDrawnTextEvent(0).text)
        // The bar lies over the recipe, which stays on the screen, and its button starts the timer.
        UserStart.settle()
        assertTrue(recipe.findViewById<View>(R.id.scrollRecipe)!!.height > 0)
        assertTrue(recipe.findViewById<View>(R.id.btnTimerStartPause)!!.getGlobalVisibleRect(Rect()))
        UserStart.tap(recipe.findViewById(R.id.btnTimerStartPause)!!)
        // The timer state is global, so it is cancelled here to keep it from running on into the
        // next test.
        assertTrue(TimerManager.getInstace().isTimerActive && !TimerManager.getInstace().isPaused)
        TimerManager.getInstace().cancelTimer()
    }

    @Test
    fun theTimerBarsHideButtonStopsTheTimerAndHidesTheBar() {
        val recipe = openRecipe(UserStart.previous(), "Tomato soup")
        val step = UserStart.viewWithText(recipe.findViewById(R.id.preparationList)!!, "Add the tomatoes and simmer 25 minutes.")!!
        UserStart.tap((step.parent as View).findViewById(R.id.btnTimer)!!)
        UserStart.tap(recipe.findViewById(R.id.btnTimerStartPause)!!)
        UserStart.settle()
        // btnTimerDown is the bar's hide button; it must be on screen, not just present, for the
        // tap to match what a user can do.
        val hide = recipe.findViewById<View>(R.id.btnTimerDown)!!
        assertTrue(hide.getGlobalVisibleRect(Rect()))
        UserStart.tap(hide)
        assertEquals(View.GONE, recipe.findViewById<View>(R.id.rootTimerView)!!.visibility)
        assertFalse(TimerManager.getInstace().isTimerActive)
    }

    companion object {
        /** Taps the home list's row that shows [title], and returns the recipe screen that it opens. */
        fun openRecipe(home: Activity, title: String): Activity {
            val list = home.findViewById<RecyclerView>(R.id.listHome)!!
            // Rows are bound only while on screen, so each position is scrolled to and layout
            // settled before its view holder is looked up; a position still unbound is skipped.
            for (position in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(position)
                UserStart.settle()
                val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
                if (UserStart.viewWithText(row, title) != null) {
                    UserStart.tap(row)
                    return UserStart.follow(home)
                }
            }
            // Reached only after every adapter position was tried and no bound row showed the
            // title.
            error("No row shows $title")
        }
    }
}
