/*
 * Something that draws itself into an ImageView; implementers must define equals.
 */
package com.garritia.tdg.view.activities.recipe

import android.widget.ImageView

interface RecipeImage {
    fun loadInto(imageView: ImageView)
    override fun equals(other: Any?): Boolean
}
