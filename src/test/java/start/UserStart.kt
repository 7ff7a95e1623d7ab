package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.splash.SplashActivity
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts a program as a user does, and checks the manifest as a device does: with `checkActivities(true)`
 * a screen that the manifest does not name fails `startActivity`, and a link opens only the screen whose
 * intent filter answers it.
 */
object UserStart {

    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The current version from its launcher, or from [link] as a user opens one, as a user who has allowed
     * notifications. Follows the screens that the app opens until one stays, and returns it.
     */
    fun current(link: String? = null): Activity {
        shadowOf(app).checkActivities(true)
        // The system creates the manifest's providers (Firebase's start, the startup initializers) as the
        // process starts, the highest initOrder first.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val intent = if (link == null) {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("The manifest names no launcher activity")
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        }
        val first = launch(intent)
        // Once the consent is ready, the splash waits for its interstitial in real time (splash_ad_timeout_ms).
        val end = System.currentTimeMillis() + 15_000
        while (first is SplashActivity && shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) settle()
        return follow(first)
    }

    /** The previous version's main screen, HomeActivity (the test runs under TdgApplication). */
    fun previous(): Activity {
        shadowOf(app).checkActivities(true)
        return launch(Intent(app, com.garritia.tdg.view.activities.home.HomeActivity::class.java))
    }

    /** Opens the previous version's Home drawer and taps its item [text]. */
    fun tapInDrawer(home: Activity, text: String) {
        home.findViewById<DrawerLayout>(com.garritia.tdg.R.id.drawer_layout)!!.openDrawer(GravityCompat.START, false)
        settle()
        tap(viewWithText(home.findViewById(com.garritia.tdg.R.id.nav_view)!!, text)!!.parent as View)
    }

    /** Opens each screen of the app that was started, until none is or another app's is next; returns the last one, or [from]. */
    fun follow(from: Activity): Activity {
        var activity = from
        while (true) {
            val intent = shadowOf(app).peekNextStartedActivity() ?: return activity
            if (intent.component?.packageName != app.packageName) return activity
            activity = launch(shadowOf(app).nextStartedActivity)
        }
    }

    /** Creates, starts and resumes the screen that answers [intent], as the system does, and lets it settle. */
    fun launch(intent: Intent): Activity {
        val component = requireNotNull(intent.component ?: intent.resolveActivity(app.packageManager)) { "No activity answers $intent" }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper, and what the app's background work posts to it, for a few seconds of the app's time. */
    fun settle() = repeat(50) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }

    /**
     * Lets [activity] settle as [settle] does, laying out its Compose content after each step as a frame's draw does
     * (the host draws no frame, so content that changes in place, such as a pager's pages, waits for it).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun settle(activity: Activity) = repeat(30) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(10)
    }

    /** Taps [view] as a finger does, then lets the app answer. */
    fun tap(view: View) {
        check(view.isShown) { "$view is not on the screen" }
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The text view on the screen that shows [text], or null. */
    fun viewWithText(root: View, text: CharSequence): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text.toString() }
}
