/*
 * Shows one time amount as text, either formatted with an hours, minutes or seconds string or as a
 * bare number. The unit and the initial amount are read once from styled attributes in the
 * constructor, and setTime reformats later amounts with that fixed unit.
 */
package com.gardenor.food.recipe.timer.config

import android.content.Context
import android.util.AttributeSet
import com.garritia.tdg.R
import com.google.android.material.textview.MaterialTextView

class TimerAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : MaterialTextView(context, attrs, R.attr.timerAmountViewStyle) {
    private val unitRes: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TimerAmountView, R.attr.timerAmountViewStyle, 0)
        // timerUnit selects the unit, timerAmount holds the initial amount
        unitRes = when (ta.getInt(R.styleable.TimerAmountView_timerUnit, -1)) {
            0 -> R.string.recipe_timer_configuration_hours
            1 -> R.string.recipe_timer_configuration_minutes
            2 -> R.string.recipe_timer_configuration_seconds
            else -> 0
        }
        val value = ta.getInt(R.styleable.TimerAmountView_timerAmount, 0)
        ta.recycle()
        setTime(value)
    }

    fun setTime(time: Int) {
        // unitRes is 0 when timerUnit was absent or outside 0..2, so only the plain number is
        // shown.
        text = if (unitRes == 0) {
            time.toString()
        } else {
            resources.getString(unitRes, time)
        }
    }

    companion object
}
