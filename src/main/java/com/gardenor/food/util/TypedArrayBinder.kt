package com.gardenor.food.util

import android.content.res.TypedArray
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Applies what a design view's attributes name to the text views it builds.
 */
object TypedArrayBinder {
    /** Gives [view] the text appearance that the attribute at [index] names, when it is set. */
    @JvmStatic
    fun bindTextAppearance(array: TypedArray, view: TextView, index: Int) {
        val appearance = array.getResourceId(index, 0)
        if (appearance != 0) TextViewCompat.setTextAppearance(view, appearance)
    }

    /** Scrolls [scrollView] to [field] and gives it the focus. */
    @JvmStatic
    fun scrollToField(field: View, scrollView: ScrollView) {
        scrollView.smoothScrollTo(0, field.top)
        field.requestFocus()
    }
}
