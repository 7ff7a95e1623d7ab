package app.account.lists

import com.garritia.tdg.R
import com.gardenor.food.model.LightRecipe

/**
 * Content type of every recipe in the published recipes grid.
 */
object RecipeViewType : (LightRecipe) -> Int {
    override fun invoke(t: LightRecipe): Int = R.id.el_classic_view_type
}
