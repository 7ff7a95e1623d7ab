/*
 * Maps every recipe to one shared content type id, the same one comments use.
 */
package app.account.ui

import com.garritia.tdg.R.id as ResourceId
import com.gardenor.food.model.AbstractRecipe

internal object RecipeContentTypeKey : (AbstractRecipe) -> Int {
    override fun invoke(it: AbstractRecipe): Int {
        return ResourceId.el_classic_view_type
    }
}
