/*
 * Receives an item click together with a downscaled item bitmap, or null.
 */
package com.garritia.tdg.view.channel

import android.graphics.Bitmap

fun interface OnItemClickListener {

    fun onItemClick(recipeImage: Bitmap?)
}
