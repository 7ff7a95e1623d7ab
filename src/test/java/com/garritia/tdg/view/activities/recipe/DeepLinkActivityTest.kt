/*
 * Checks that a browsable VIEW intent for a recipe web link, aimed at the app's own package, opens
 * RecipeActivity, and that the screen's title matches recipe 101 in backend.server.data. The
 * TestBackend rule serves PreviousRoutes, and the config fixes the application class and a
 * phone-sized screen.
 */
package com.garritia.tdg.view.activities.recipe

import app.network.TestBackend
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication
import org.junit.Assert.assertEquals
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
class DeepLinkActivityTest {

    @get:Rule val backend = TestBackend(PreviousRoutes)

    @Test
    fun aRecipeLinkOpensTheRecipe() {
        val app = ApplicationProvider.getApplicationContext<TdgApplication>()
        // checkActivities(true) makes Robolectric fail a start whose intent no activity resolves,
        // so a link the app does not claim fails here instead of passing unnoticed.
        shadowOf(app).checkActivities(true)
        val screen = UserStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://recipes.example/receita/101"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName))

        assertEquals(RecipeActivity::class.java, screen.javaClass)
        assertEquals(backend.server.data.recipe(101).title, screen.findViewById<android.widget.TextView>(R.id.titleRecipe)!!.text.toString())
    }
}
