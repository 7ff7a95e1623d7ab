package com.gardenor.food.splash

import android.view.View
import android.widget.TextView
import com.garritia.tdg.R
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.home.today.TodayPagerContainerView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

/** The launcher opens Home, injected by the graph, with its tab bar and the home tab's today row bound. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun theLauncherReachesHome() {
        val home = UserStart.current() as HomeActivity
        assertNotNull(home.inAppReviewManager)
        assertTrue(home.findViewById<View>(R.id.bottom_navigation)!!.isShown)
        // The home list's today row and its title are bound through the food module's binding mapper.
        val views = UserStart.views(home.window.decorView)
        val today = views.filterIsInstance<TodayPagerContainerView>().single()
        assertNotNull(today.viewModel)
        assertNotNull(today.globalViewModel)
        assertTrue(views.filterIsInstance<TextView>().any { it.isShown && it.text == home.getString(R.string.homepage_title_today) })
    }
}
