package com.gardenor.food.util

import android.content.res.TypedArray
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
}
