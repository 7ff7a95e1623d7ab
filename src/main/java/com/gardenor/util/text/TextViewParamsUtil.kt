/*
 * Applies EasyTextUiParams to a TextView. Null params hide the view, and otherwise it is shown and
 * each non-null field overrides its property while the others stay unchanged.
 */
@file:JvmName("TextViewParamsUtil")

package com.gardenor.util.text

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.gardenor.util.compat.CompatUtil
import com.gardenor.util.resource.FontUtil

/**
 * UI params helpers
 */
fun TextView.applyParams(params: EasyTextUiParams?) {
    if (params == null) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        params.text?.let { text = it }
        params.textColor?.let { setTextColor(it) }
        params.textFontQuery?.let { FontUtil.getFont(this.context, it, FontUtil.FontRequestTextView(this)) }
        // Setting background before backgroundColor lets the color tint that new drawable with
        // SRC_IN. With no drawable present, the color becomes a plain background instead.
        params.background?.let { background = ResourcesCompat.getDrawable(resources, it, context.theme) }
        params.backgroundColor?.let { color ->
            val currentBackground = background
            if (currentBackground != null) {
                CompatUtil.setColorFilter(currentBackground, color, PorterDuff.Mode.SRC_IN)
            } else {
                setBackgroundColor(color)
            }
        }
    }
}
