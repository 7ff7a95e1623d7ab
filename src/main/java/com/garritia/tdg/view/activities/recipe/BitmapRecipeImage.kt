/*
 * Shows an in-memory bitmap and marks the ImageView with cached_image_tag, which
 * DistantRecipeImage checks.
 */
package com.garritia.tdg.view.activities.recipe

import android.graphics.Bitmap
import android.widget.ImageView
import com.garritia.tdg.R

data class BitmapRecipeImage(
    private val bitmap: Bitmap
) : RecipeImage {

    override fun loadInto(imageView: ImageView) {
        imageView.setTag(R.id.cached_image_tag, true)
        imageView.setImageBitmap(bitmap)
    }

}
