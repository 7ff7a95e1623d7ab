/*
 * Stands in when there is no image, and draws the without_image drawable.
 */
package com.garritia.tdg.view.activities.recipe

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garritia.tdg.R

object EmptyRecipeImage : RecipeImage {

    override fun loadInto(imageView: ImageView) {
        imageView.setImageDrawable(
            ContextCompat.getDrawable(imageView.context, R.drawable.without_image)
        )
    }

    /**
     * RecipeImage declares equals as abstract, so this object must define it; it matches any
     * EmptyRecipeImage.
     */
    override fun equals(other: Any?) = other is EmptyRecipeImage

}
