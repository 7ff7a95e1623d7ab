/*
 * Robolectric tests open the drawer's About, Settings and Contact us items and check what each
 * shows or starts. fromDrawer starts Home, taps an item by its text and returns the screen that
 * follows. The region tests go on to the region screen and its confirmation dialog and check which
 * language's mark is shown. The contact test checks the mail intent wrapped in the chooser that
 * the app starts.
 */
package com.garritia.tdg.view.activities.menu

import app.network.TestBackend
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.UserStart
import stubs.backend.PreviousRoutes

/** The settings and the about screen, reached from Home's drawer as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class AdjustsActivityTest {

    /**
     * A fresh backend for each test.
     */
    @get:Rule val backend = TestBackend(PreviousRoutes)

    /** Opens Home's drawer and taps its item [text]; returns the screen that opens. */
    private fun fromDrawer(text: String): Activity {
        val home = UserStart.previous()
        UserStart.tapInDrawer(home, text)
        return UserStart.follow(home)
    }

    @Test
    fun theAboutScreenShowsTheAppsVersion() {
        val about = fromDrawer("About")
        assertEquals(AboutActivity::class.java, about.javaClass)
        // The version text, compared as it is shown.
        assertEquals("1.0 (1)", about.findViewById<TextView>(R.id.txtVersion)!!.text.toString())
    }

    @Test
    fun theSettingsChangeOfRegionAsksToSwitchTheLanguage() {
        val settings = fromDrawer("Settings")
        assertEquals(AdjustsActivity::class.java, settings.javaClass)

        // The region screen is reached from the settings screen.
        UserStart.tap(UserStart.viewWithText(settings.window.decorView, "Change region")!!)
        val region = UserStart.follow(settings)
        assertEquals(ChangeRegionActivity::class.java, region.javaClass)
        // English, the device's language, carries the check mark.
        assertTrue(region.findViewById<View>(R.id.langEnUs)!!.isShown)

        // The mark moves to the tapped language at once, before any answer to the dialog.
        UserStart.tap(UserStart.viewWithText(region.window.decorView, "Portuguese")!!)
        assertTrue(region.findViewById<View>(R.id.langPtBr)!!.isShown)
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        // The question is compared exactly as the dialog shows it, including the space before the
        // question mark.
        assertEquals("Change the app's language to Portuguese ?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun dismissingTheRegionDialogLeavesTheMarkOnTheCurrentRegion() {
        val settings = fromDrawer("Settings")
        UserStart.tap(UserStart.viewWithText(settings.window.decorView, "Change region")!!)
        val region = UserStart.follow(settings)
        UserStart.tap(UserStart.viewWithText(region.window.decorView, "Portuguese")!!)
        // Back closes the dialog without an answer: the language stays English, and so does the mark.
        ShadowDialog.getLatestDialog()!!.onBackPressed()
        UserStart.settle()
        // The mark goes back to the current language, and the tapped one loses it.
        assertTrue(region.findViewById<View>(R.id.langEnUs)!!.isShown)
        assertFalse(region.findViewById<View>(R.id.langPtBr)!!.isShown)
    }

    @Test
    fun contactUsWritesAMailToTheAppsContact() {
        // The system's chooser answers Intent.createChooser, as on a device.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        // Registers the chooser activity so the chooser intent has somewhere to resolve.
        shadowOf(UserStart.app.packageManager).addActivityIfNotPresent(chooser)
        // The filter matches ACTION_CHOOSER with the default category, which startActivity adds to
        // implicit intents.
        shadowOf(UserStart.app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        UserStart.tapInDrawer(UserStart.previous(), "Contact us")
        // The started intent is the chooser. The mail itself is wrapped under EXTRA_INTENT.
        val mail = shadowOf(UserStart.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // SENDTO with a mailto address opens mail apps only.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The at sign is percent-encoded as %40 in the intent's data string.
        assertEquals("mailto:contact%40company.example", mail.dataString)
        // The subject names the platform and the app's version.
        assertEquals("[Android] Recipes v1.0 - Contact", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
