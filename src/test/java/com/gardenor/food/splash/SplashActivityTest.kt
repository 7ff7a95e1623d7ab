package com.gardenor.food.splash

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.R
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.home.today.TodayPagerContainerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The launcher opens Home, injected by the graph, with its tab bar and the home tab's today row bound. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun theLauncherReachesHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component?.className)

        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        // Once the consent is ready, the splash waits for its interstitial in real time (splash_ad_timeout_ms).
        val end = System.currentTimeMillis() + 15_000
        do settle() while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        settle()
        assertNotNull(home.inAppReviewManager)
        assertTrue(home.findViewById<View>(R.id.bottom_navigation)!!.isShown)
        // The home list's today row and its title are bound through the food module's binding mapper.
        val views = allViews(home.window.decorView)
        val today = views.filterIsInstance<TodayPagerContainerView>().single()
        assertNotNull(today.viewModel)
        assertNotNull(today.globalViewModel)
        assertTrue(views.filterIsInstance<TextView>().any { it.isShown && it.text == home.getString(R.string.homepage_title_today) })
    }

    private fun settle() = repeat(50) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
