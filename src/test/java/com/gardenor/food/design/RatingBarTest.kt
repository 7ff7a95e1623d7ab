/*
 * Checks how RatingBar shows its rating as five stars and a text, and how taps change the rating.
 * The stars helper reads each ImageView child's GradientDrawable fill colour as a letter, so a
 * whole bar compares as a five-letter string. The activity is shared within a test, and each
 * ratingBar call replaces its content with the new bar.
 */
package com.gardenor.food.design

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatingBarTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun ratingBar(vararg attributes: Pair<Int, String>): RatingBar {
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val attrs = Robolectric.buildAttributeSet().apply {
            attributes.forEach { (attr, value) -> addAttribute(attr, value) }
        }.build()
        // Set as the content view, so the bar is attached and its stars can take clicks.
        return RatingBar(activity, attrs).also { activity.setContentView(it) }
    }

    /** Each star's colour, read from its placeholder disc: F full, H half, E empty. */
    private fun RatingBar.stars(): String = children.filterIsInstance<ImageView>().joinToString("") {
        // The `!!` needs every star to have a fill colour; a star without one fails the test.
        when ((it.drawable as GradientDrawable).color!!.defaultColor) {
            0xFFF0A020.toInt() -> "F"
            0xFFF5C97A.toInt() -> "H"
            else -> "E"
        }
    }

    @Test
    fun theRatingShowsAsFullHalfAndEmptyStarsAndATapOnAStarRates() {
        val bar = ratingBar(R.attr.ratingLayoutMode to "flow", R.attr.ratingValue to "3.5")
        // 3.5 gives three full stars, one half and one empty.
        assertEquals("FFFHE", bar.stars())

        // Tapping the second star, at index 1, rates a whole 2.0, so no half star shows.
        bar.children.filterIsInstance<ImageView>().elementAt(1).performClick()
        assertEquals(2.0, bar.rating, 0.0)
        assertEquals("FFEEE", bar.stars())
        // with half steps on, a tap beside the stars clears the rating
        bar.performClick()
        assertEquals(0.0, bar.rating, 0.0)
        assertEquals("EEEEE", bar.stars())
    }

    @Test
    fun inTheChainLayoutAMissingRatingHidesTheBarUnlessAPlaceholderIsSet() {
        // With no ratingLayoutMode the chain layout is used; 4.25 shows four full stars and one
        // empty, as the quarter makes no half star.
        val bar = ratingBar(R.attr.ratingValue to "4.25")
        assertEquals("FFFFE", bar.stars())
        // The text is the rating with one fraction digit in the default locale, so the expected
        // value is built with the same format.
        assertEquals(String.format("%.1f", 4.25), bar.children.filterIsInstance<TextView>().single().text)
        bar.rating = 0.0
        // A zero rating with no placeholder hides the bar entirely.
        assertEquals(View.GONE, bar.visibility)

        // No ratingValue here, only a placeholder, so the bar stays visible and its single
        // TextView shows the placeholder.
        val withPlaceholder = ratingBar(R.attr.ratingPlaceholder to "Sem nota")
        assertEquals(View.VISIBLE, withPlaceholder.visibility)
        assertEquals("Sem nota", withPlaceholder.children.filterIsInstance<TextView>().single().text)
    }
}
