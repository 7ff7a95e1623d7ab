package com.gardenor.food.recipe.full

import android.content.Context
import android.widget.TextView
import com.garritia.tdg.R
import java.time.Duration

/**
 * Formats a [duration] as hours and minutes according to a [style]:
 * 3 uses the full plural wording, 1 the short wording and any other value the long wording.
 */
fun formatDuration(context: Context, duration: Duration?, style: Int): String? = duration?.let {
        // toHours counts whole hours and toMinutesPart only the rest, so 150 minutes gives 2 and
        // 30, and minutes stays below 60.
        val hours = duration.toHours().toInt()
        val minutes = duration.toMinutesPart()
        // In the full wording a zero part becomes an empty string, so 45 minutes shows only the
        // minute wording.
        if (style == 3) {
            val hourString = if (hours >= 1) context.resources.getQuantityString(R.plurals.hour, hours, hours) + " " else ""
            val minuteString = if (minutes != 0) context.resources.getQuantityString(R.plurals.minute, minutes, minutes) else ""
            context.getString(R.string.recipe_duration_label_full, hourString, minuteString)
        } else if (hours >= 1 && minutes > 0) {
            val resource =
                if (style == 1)
                    R.string.recipe_duration_label_short_hours_minutes
                else R.string.recipe_duration_label_long
            context.getString(resource, hours, minutes)
        } else if (hours >= 1) {
            val resource =
                if (style == 1)
                    R.string.recipe_duration_label_short_hour_only
                else R.string.recipe_duration_label_long_hour_only
            context.getString(resource, hours)
        } else {
            // Reached when hours is zero, including a zero duration, which is formatted as 0
            // minutes.
            val resource =
                if (style == 1)
                    R.string.recipe_duration_label_short_only_minutes
                else R.string.recipe_duration_label_short
            context.getString(resource, minutes)
        }
    }

/**
 * Concats a recipe step title with the step text, dropping a trailing colon from the text
 */
fun TextView.setStepText(text: String?, stepNumber: Int) {
    // stepNumber is zero-based, so step 0 is titled 1. A null or empty text leaves the title
    // alone.
    setText(
        context.getString(
            R.string.recipe_sheet_step_title,
            stepNumber + 1
        ) + if (text.isNullOrEmpty()) "" else {
            val cleaned = text.trim()
            val content = if (cleaned.lastOrNull() == ':') {
                // Only one trailing colon is dropped, so "Mix::" becomes "Mix:".
                cleaned.substring(0, cleaned.length - 1)
            } else {
                cleaned
            }
            " : $content"
        }
    )
}
