package com.gardenor.food.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import com.garritia.tdg.R
import com.gardenor.food.Application
import com.gardenor.food.recipe.pager.RecipePagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeRecipesListFragmentTest {

    @get:Rule val backend = TestBackend()

    /** The today row's cards hand their taps to Home's list, which opens the recipe among the row's. */
    @Test
    fun aTapOnACardOfTheTodayRowOpensItInThePager() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        var card: View? = null
        val end = System.currentTimeMillis() + 20_000
        while (card == null && System.currentTimeMillis() < end) {
            // Home loads with the app's time running, as a user waits for it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val list = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? HomeRecipesListFragment)
                ?.takeIf { it.view != null }?.recyclerView ?: continue
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { list.getChildViewHolder(it).itemViewType == R.id.today_list_view_type } ?: continue
            card = cards(row).firstOrNull()
        }
        assertNotNull("no card in the today row", card)

        card!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RecipePagerActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** The tappable cards of the row's own list. */
    private fun cards(view: View): List<View> = when {
        view is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }
            .mapNotNull { c -> if (c.hasOnClickListeners()) c else c.findViewById<View>(R.id.container)?.takeIf { it.hasOnClickListeners() } }
        view is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }
}
