/*
 * Turns a recipe or a bitmap into a list of RecipeImage items and submits it to the ListAdapter.
 * Each row inflates item_recipe_photo and lets its item draw into the holder.
 */
package com.garritia.tdg.view.activities.recipe

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Recipe

class RecipePhotoAdapter(context: Context) :
    ListAdapter<RecipeImage, RecipeImageViewHolder>(ItemCallback) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun submit(recipe: Recipe?) {
        val list = when {
            // This branch needs an imageUrl or a non-empty photo list. The safe calls make it
            // false for a null recipe, so recipe!! below cannot fail.
            recipe?.imageUrl != null || !recipe?.photos.isNullOrEmpty() -> {
                when {
                    // Without photos there is one primary image from imageUrl. With photos [a, b]
                    // there are two images, and each is primary only if it equals imageUrl.
                    recipe!!.photos.isNullOrEmpty() -> listOf(DistantRecipeImage(recipe))
                    else -> recipe.photos!!.map { DistantRecipeImage(recipe, it) }
                }
            }
            // A null recipe, and a recipe with neither a URL nor photos, both end up as a single
            // EmptyRecipeImage.
            recipe == null -> listOf(EmptyRecipeImage)
            else -> {
                submitList(listOf(EmptyRecipeImage))
                return
            }
        }
        submitList(list)
    }

    /**
     * Always submits exactly one item, replacing any recipe images shown before.
     */
    fun submit(bitmap: Bitmap?) {
        submitList(
            listOf(
                when (bitmap) {
                    null -> EmptyRecipeImage
                    else -> BitmapRecipeImage(bitmap)
                }
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecipeImageViewHolder(inflater.inflate(R.layout.item_recipe_photo, parent, false))

    override fun onBindViewHolder(holder: RecipeImageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
