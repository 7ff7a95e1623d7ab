package com.gardenor.food.design.lined

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.color.MaterialColors

/** A vertical box drawn as a rounded frame with a thin line, around the recipe's advice. */
class LinedRoundedCornersLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 12 * density
            setStroke((1 * density).toInt(), MaterialColors.getColor(context, android.R.attr.textColorSecondary, 0xFF999999.toInt()))
        }
    }
}
