/*
 * Holds the recipe_image view from item_recipe_photo and passes it to a RecipeImage to draw.
 */
package com.garritia.tdg.view.activities.recipe

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garritia.tdg.R

class RecipeImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.recipe_image) lateinit var image: ImageView

    init {
        // This must run in init, because bind() reads the lateinit image, which throws if it is
        // still unset.
        ButterKnife.bind(this, itemView)
    }

    fun bind(recipeImage: RecipeImage) {
        recipeImage.loadInto(image)
    }

}
