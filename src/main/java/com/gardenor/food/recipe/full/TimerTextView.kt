/*
 * Renders an optional remaining Duration as the timer title, a " : " separator and a localized
 * time text. It also stores the hour, minute and second parts as view tags under R.id.hours,
 * R.id.minutes and R.id.seconds. The tags are set at once, but the text is only set from the font
 * callback, either styled or, if the font fails, as a plain string. A null duration clears both
 * the text and the three tags.
 */
package com.gardenor.food.recipe.full

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.garritia.tdg.R
import com.gardenor.food.util.CompatTypefaceSpan
import com.google.android.material.textview.MaterialTextView
import java.time.Duration

class TimerTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs, android.R.attr.textViewStyle) {

    fun setTimerRemaining(remaining: Duration?) {
        if (remaining == null) {
            text = null
            setTag(R.id.hours, null)
            setTag(R.id.minutes, null)
            setTag(R.id.seconds, null)

        } else {
            // toHours counts all hours and is not wrapped at days, while the other two are
            // remainders; for example, 3725 seconds gives 1, 2 and 5, and 26 hours gives 26, 0 and
            // 0.
            val hours = remaining.toHours().toInt()
            val minutes = remaining.toMinutesPart()
            val seconds = remaining.toSecondsPart()

            setTag(R.id.hours, hours)
            setTag(R.id.minutes, minutes)
            setTag(R.id.seconds, seconds)

            val formatted = with(StringBuilder()) {
                //hours
                var firstPart = true
                // Zero hours are left out, so 125 seconds renders only the minute and second
                // parts.
                if (hours >= 1) {
                    append(
                        resources.getQuantityString(
                            R.plurals.hour,
                            hours,
                            hours
                        )
                    )
                    firstPart = false
                }
                //minutes
                if (minutes >= 1) {
                    // firstPart tracks whether an earlier part was written, so a space goes
                    // between parts but never at the start.
                    if (!firstPart) {
                        append(' ')
                    }
                    append(
                        resources.getQuantityString(
                            R.plurals.minute,
                            minutes,
                            minutes
                        )
                    )
                    firstPart = false
                }
                //seconds
                if (!firstPart) {
                    append(' ')
                }
                append(
                    resources.getQuantityString(
                        R.plurals.second,
                        seconds,
                        seconds
                    )
                )

                toString()
            }

            // Without the font the text is plain; with it, the typeface applies only to the time part.
            ResourcesCompat.getFont(context, R.font.poppins_semi_bold, object : ResourcesCompat.FontCallback() {
                @SuppressLint("SetTextI18n")
                override fun onFontRetrievalFailed(reason: Int) {
                    // If the font cannot be loaded, the same text is shown without any styling.
                    this@TimerTextView.text = "${resources.getString(R.string.recipe_timer_title)} : $formatted"
                }

                override fun onFontRetrieved(typeface: Typeface) {
                    val builder = SpannableStringBuilder().apply {
                        append(resources.getString(R.string.recipe_timer_title))
                        append(" : ")
                        append(
                            formatted,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // The TypefaceSpan constructor that takes a Typeface exists only
                                // from API 28, so older devices use CompatTypefaceSpan.
                                TypefaceSpan(typeface)
                            } else {
                                CompatTypefaceSpan(typeface)
                            },
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Wraps the builder in an immutable SpannedString; because a null handler is
                    // passed, ResourcesCompat runs this callback on the main thread.
                    this@TimerTextView.text = SpannedString(builder)
                }
            }, null)
        }
    }
}
