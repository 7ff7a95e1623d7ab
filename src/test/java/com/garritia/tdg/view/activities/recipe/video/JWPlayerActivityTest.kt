/*
 * Checks that a recipe's play icon opens JWPlayerActivity, with a visible JWPlayerView showing the
 * recipe's title and the progress view gone. It reaches the recipe through
 * PreparationItemViewModelTest.openRecipe, opening it twice so the checks run on the second
 * opening.
 */
package com.garritia.tdg.view.activities.recipe.video

import app.network.TestBackend
import android.view.View
import com.garritia.tdg.R
import com.garritia.tdg.TdgApplication
import com.garritia.tdg.view.activities.recipe.PreparationItemViewModelTest
import com.longtailvideo.jwplayer.JWPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.UserStart
import stubs.backend.PreviousRoutes

@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class JWPlayerActivityTest {

    @get:Rule val backend = TestBackend(PreviousRoutes)

    @Test
    fun aRecipeVideoPlaysInJWPlayer() {
        val home = UserStart.previous()
        // Opened again, the recipe is read from the store that the first opening filled.
        PreparationItemViewModelTest.openRecipe(home, "Tomato soup").finish()
        val recipe = PreparationItemViewModelTest.openRecipe(home, "Tomato soup")
        // The play icon shows over the recipe's picture, big enough for a finger.
        val icon = recipe.findViewById<View>(R.id.videoIcon)!!
        // A height above zero means the icon was laid out rather than collapsed, so the tap below
        // lands on something a user can see.
        assertTrue(icon.height > 0)
        UserStart.tap(icon)
        val video = UserStart.follow(recipe)

        assertEquals(JWPlayerActivity::class.java, video.javaClass)
        val player = video.findViewById<JWPlayerView>(R.id.player)!!
        assertEquals(View.VISIBLE, player.visibility)
        assertNotNull(UserStart.viewWithText(player, "Tomato soup"))
        assertEquals(View.GONE, video.findViewById<View>(R.id.progress)!!.visibility)
    }
}
