package com.gardenor.food.util

import android.graphics.Rect

/**
 * Sets the left and right offsets of the item at [index] of a grid of [columns] columns, so that
 * [spacing] separates the columns and the grid's outer edges get none.
 */
fun applyGridSpacing(outRect: Rect, columns: Int, index: Int, spacing: Int) {
    val column = index % columns
    outRect.left = column * spacing / columns
    outRect.right = spacing - (column + 1) * spacing / columns
}
