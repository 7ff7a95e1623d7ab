/*
 * Compose building blocks for a recipe's preparation panel, plus the text formatting they share.
 * PreparationSection stacks a title, RecipeTimeDetailsSection, StepByStepSection and a timer
 * button, each shown according to its own flag or to whether details are present. The time texts
 * come from durationLabel and appendDuration. Both split a java.time.Duration into whole hours and
 * leftover minutes, then pick string or plural resources from that split. DurationLabelText and
 * TimeDetailsSummary show one string and attach another as the content description, so screen
 * readers hear different wording from what is displayed.
 */
package recipe.timer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.food.LocalFoodTypography
import app.food.FoodSpacing
import app.food.FoodTheme
import com.garritia.tdg.R
import com.gardenor.food.model.RecipeTimeDetails
import components.PrimaryButton
import components.SecondaryButton
import app.ui.buttons.Tooltip
import app.ui.buttons.TooltipType
import java.time.Duration

/**
 * Duration label; its content description spells the duration out in full.
 */
@Composable
fun DurationLabelText(
    duration: DurationValue,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // Format 3 takes the spelled-out plural branch of durationLabel. For example, 90 minutes
    // becomes the full label built from the hour plural for 1 and the minute plural for 30.
    val description = durationLabel(duration, 3)
    // The default format 2 is neither 1 nor 3, so the visible text uses the long resources, or the
    // minutes-only resource when under an hour.
    val text = durationLabel(duration)
    Text(
        text = text,
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = description
        },
        color = color,
        style = style,
    )
}

/**
 * Step-by-step button, with a tooltip above it that animates in while [visible] is true.
 */
@Composable
fun StepByStepSection(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onStartStepByStep: () -> Unit,
    onTooltipDismiss: () -> Unit,
) {
    Column(modifier = modifier) {
        // The tooltip's presence depends only on visible. Closing it just calls onTooltipDismiss,
        // so it stays on screen until the caller passes false.
        AnimatedVisibility(visible = visible) {
            Tooltip(
                    type = TooltipType.ABOVE,
                    title = stringResource(R.string.recipe_step_by_step_tooltip_title),
                    description = stringResource(R.string.recipe_step_by_step_tooltip_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp),
                    onClosed = onTooltipDismiss,
            )
        }
        PrimaryButton(
            text = stringResource(R.string.recipe_sheet_button_start_step_by_step),
            modifier = Modifier.fillMaxWidth(),
            onClick = onStartStepByStep,
        )
    }
}

/**
 * Recipe time row: an accent bar next to the total duration (when known)
 * and the breakdown of the individual times.
 */
@Composable
fun RecipeTimeDetailsSection(
    details: RecipeTimeDetails,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child. This lets the fillMaxHeight
    // spacer match the text column instead of taking the maximum height constraint.
    Row(modifier = modifier.height(IntrinsicSize.Min)) {
        // Vertical accent bar as tall as the row
        Spacer(
            Modifier
                .fillMaxHeight()
                .width(3.dp)
                .background(FoodTheme.colors.primary),
        )
        // weight(1f) gives the column all width left after the 3dp bar.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // When details has no total duration, only the breakdown line is shown below the bar.
            val total = details.duration?.let { DurationValue(it) }
            if (total != null) {
                DurationLabelText(
                    duration = total,
                    modifier = Modifier.fillMaxWidth(),
                    style = FoodTheme.typography.boldSubtitle,
                    color = FoodTheme.colors.primary,
                )
            }
            TimeDetailsSummary(
                details = details,
                modifier = Modifier.fillMaxWidth(),
                style = FoodTheme.typography.label,
                color = FoodTheme.colors.body,
            )
        }
    }
}

/**
 * Comma-separated list of the recipe's times; the content description uses
 * the spelled-out plural forms, the visible text the abbreviated ones.
 */
@Composable
fun TimeDetailsSummary(
    details: RecipeTimeDetails,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // buildString's lambda is inline, so the composable resource lookups inside appendDuration run
    // in this composition. Entries are joined with ", " and no separator comes before the first
    // one.
    val description = buildString {
        details.forEachIndexed { index, (type, duration) ->
            if (index > 0) append(", ")
            // Setting short to true selects the plural resources, so the spoken description uses
            // the spelled-out words.
            appendDuration(type, duration, short = true)
        }
    }
    val text = buildString {
        details.forEachIndexed { index, (type, duration) ->
            if (index > 0) append(", ")
            // Setting short to false selects the hour_short and minute_short strings for the
            // visible text. Both strings walk the same entries in the same order.
            appendDuration(type, duration, short = false)
        }
    }
    Text(
        text = text,
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = description
        },
        color = color,
        style = style,
    )
}

/**
 * Preparation block: title, time details, step-by-step entry and timer button.
 * The timer button is only shown when [details] is not null.
 */
@Composable
fun PreparationSection(
    details: RecipeTimeDetails?,
    showStepByStep: Boolean,
    showStartTimer: Boolean,
    stepByStepTooltipVisible: Boolean,
    modifier: Modifier = Modifier,
    onStartStepByStep: () -> Unit,
    onStartTimer: () -> Unit,
    onStepByStepTooltipDismiss: () -> Unit,
) {
    Column(modifier = modifier.padding(start = FoodSpacing.content, end = FoodSpacing.content, bottom = FoodSpacing.row)) {
        Text(
            text = stringResource(R.string.recipe_sheet_preparation_title),
            style = LocalFoodTypography.current.boldSubtitle,
        )
        // Without details the time row is omitted, and the timer button further down is skipped
        // too.
        if (details != null) {
            RecipeTimeDetailsSection(details = details, modifier = Modifier.fillMaxWidth().padding(top = FoodSpacing.row))
        }
        // The step-by-step entry depends only on showStepByStep and appears even when details is
        // null.
        if (showStepByStep) {
            StepByStepSection(
                visible = stepByStepTooltipVisible,
                modifier = Modifier.fillMaxWidth().padding(top = FoodSpacing.row),
                onStartStepByStep = onStartStepByStep,
                onTooltipDismiss = onStepByStepTooltipDismiss,
            )
        }
        // Both conditions are required: details being non-null and showStartTimer both gate the
        // timer button.
        if (details != null && showStartTimer) {
            SecondaryButton(
                text = stringResource(R.string.recipe_sheet_button_start_timer),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                onClick = onStartTimer,
            )
        }
    }
}

/**
 * Appends one time entry followed by its label; [short] set uses the plural
 * resources, otherwise the abbreviated hour/minute strings.
 */
@Composable
fun StringBuilder.appendDuration(
    type: RecipeTimeDetails.Kind,
    duration: Duration,
    short: Boolean = false,
) {
    // toHours returns total hours, including whole days, so 26 hours stays 26 and is not wrapped.
    val hours = duration.toHours()
    // toMinutesPart gives only the minutes left over after whole hours (0 to 59) and drops
    // seconds, so 1h 30m 45s yields 1 and 30.
    val minutes = duration.toMinutesPart()
    // Exactly two hours leaves minutes at 0. The minute part and its space are then skipped,
    // producing only the hour text.
    if (hours >= 1) {
        if (short) {
            append(pluralStringResource(R.plurals.hour, hours.toInt(), hours.toInt()))
            if (minutes > 0) {
                append(' ')
                append(pluralStringResource(R.plurals.minute, minutes, minutes))
            }
        } else {
            append(stringResource(R.string.hour_short, hours.toInt()))
            if (minutes > 0) {
                append(' ')
                append(stringResource(R.string.minute_short, minutes))
            }
        }
    } else {
        // Under one hour only minutes are written. A 45-minute duration appends the minute text
        // for 45, and a zero duration appends the text for 0.
        append(
            if (short) pluralStringResource(R.plurals.minute, minutes, minutes)
            else stringResource(R.string.minute_short, minutes),
        )
    }
    // Every entry ends with a space and its kind's label, whatever branch formatted the time.
    append(' ')
    append(stringResource(type.labelRes))
}

/**
 * Formats [duration]. [format] 3 spells hours and minutes out with plurals,
 * 1 uses the short labels, any other value the long ones.
 */
@Composable
fun durationLabel(
    duration: DurationValue,
    format: Int = 2,
): String {
    // The long hour count is narrowed to Int for the resource arguments.
    val hours = duration.value.toHours().toInt()
    val minutes = duration.value.toMinutesPart()
    // Format 3 always fills both slots of the full label. Hours under one or minutes equal to zero
    // pass an empty string for that slot, and the hour text carries its own trailing space.
    return if (format == 3) {
        stringResource(
            R.string.recipe_duration_label_full,
            if (hours >= 1) pluralStringResource(R.plurals.hour, hours, hours) + " " else "",
            if (minutes != 0) pluralStringResource(R.plurals.minute, minutes, minutes) else "",
        )
    } else if (hours >= 1 && minutes > 0) {
        // Reached only with at least one hour and a nonzero minute part. For example, 90 minutes
        // passes 1 and 30.
        stringResource(
            if (format == 1) R.string.recipe_duration_label_short_hours_minutes
            else R.string.recipe_duration_label_long,
            hours,
            minutes,
        )
    } else if (hours >= 1) {
        // Whole hours with zero leftover minutes. For example, 120 minutes passes 2 as the only
        // argument.
        stringResource(
            if (format == 1) R.string.recipe_duration_label_short_hour_only
            else R.string.recipe_duration_label_long_hour_only,
            hours,
        )
    } else {
        // Under one hour; format 1 uses the minutes-only short resource, and any other format uses
        // recipe_duration_label_short.
        stringResource(
            if (format == 1) R.string.recipe_duration_label_short_only_minutes
            else R.string.recipe_duration_label_short,
            minutes,
        )
    }
}
