/*
 * Checks how TimerTextView renders a remaining duration. Each check passes a duration to
 * setTimerRemaining, drains the main looper, and then reads the view's text. It covers the
 * wording, the per-part tags, the typeface span over the time part, and the cleared state after a
 * null duration.
 */
package com.gardenor.food.recipe.full

import android.os.Looper
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerTextViewTest {

    /**
     * The view is built in code with no attribute set, under a MaterialComponents theme. JUnit
     * makes a new test instance for each test, so every test starts with a fresh view.
     */
    private val view = TimerTextView(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents),
        null
    )

    private fun show(remaining: Duration?): CharSequence? {
        view.setTimerRemaining(remaining)
        // The text is read only after the main looper has run its queued work, so any update the
        // view posts is in place.
        shadowOf(Looper.getMainLooper()).idle()
        return view.text
    }

    @Test
    fun showsTheTimeLeftWithoutItsZeroParts() {
        // 26 * 3600 + 7 = 93607 seconds, which is 26 hours, 0 minutes and 7 seconds; hours are not
        // folded into days.
        val text = show(Duration.ofSeconds(26 * 3600 + 7))
        assertEquals("Timer : 26 hours 7 seconds", text.toString())
        // The tags keep all three parts, including the zero minutes that the text leaves out.
        assertEquals(listOf(26, 0, 7), listOf(R.id.hours, R.id.minutes, R.id.seconds).map { view.getTag(it) })
        // The time part is drawn in the timer's font.
        val spans = (text as Spanned).getSpans(0, text.length, TypefaceSpan::class.java)
        assertEquals("Timer : ".length, text.getSpanStart(spans.single()))

        // Here the zero seconds are still shown, and a count of 1 takes the singular "minute".
        assertEquals("Timer : 1 minute 0 seconds", show(Duration.ofSeconds(60)).toString())
        // orEmpty treats a null text and an empty text alike.
        assertEquals("", show(null)?.toString().orEmpty())
        assertNull(view.getTag(R.id.hours))
    }
}
