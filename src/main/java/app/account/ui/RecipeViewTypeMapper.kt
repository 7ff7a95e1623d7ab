/*
 * Gives every recipe the same content type, R.id.el_classic_view_type.
 */
package app.account.ui

import com.gardenor.food.model.AbstractRecipe
import com.garritia.tdg.R

internal object RecipeViewTypeMapper : (AbstractRecipe) -> Int {
    override fun invoke(it: AbstractRecipe): Int = R.id.el_classic_view_type
}
