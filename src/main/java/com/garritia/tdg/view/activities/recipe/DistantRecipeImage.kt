/*
 * Loads a recipe image from a URL into an ImageView, or falls back to the without_image drawable.
 * The cached_image_tag set by BitmapRecipeImage changes what it does.
 */
package com.garritia.tdg.view.activities.recipe

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.helper.image.ImageLoad

data class DistantRecipeImage(
    private val url: String?,
    val isPrimaryImage: Boolean = false
) : RecipeImage {

    /**
     * With the default url the image is always primary; a photo URL counts as primary only if it
     * equals recipe.imageUrl.
     */
    constructor(recipe: Recipe, url: String? = recipe.imageUrl) : this(url, url == recipe.imageUrl)

    override fun loadInto(imageView: ImageView) {
        val isCached = imageView.getTag(R.id.cached_image_tag) == true
        when {
            // If the URL is blank and the view is tagged, neither branch matches, so the bitmap
            // already shown stays.
            url.isNullOrBlank() && !isCached -> imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context, R.drawable.without_image
                )
            )
            !url.isNullOrBlank() -> {
                // The display width is passed as both size arguments.
                val w = imageView.resources.displayMetrics.widthPixels
                ImageLoad.loadImage(
                    imageView, url, if (isCached) 0 else R.drawable.default_recipe, w, w
                )
            }
        }
    }

}
