/*
 * Turns a click on a note's recipe into an open request that carries every note's recipe.
 */
package app.account.lists

import com.gardenor.food.account.sub_lists.NotesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

class RecipeOpenHandler2(
    val onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    val model: NotesListViewModel,
) : (AbstractRecipe) -> Unit {
  override fun invoke(recipe: AbstractRecipe) {
    val id = recipe.id
    val source = RecipeSource.HOME
    // The list is read when the click happens. With notes A, B, C and a click on B, the handler
    // sends B's id, HOME, and the recipes of A, B and C.
    val mutableList = model.noteList.value.map { it.recipe }
    onOpen(ItemInfo.Multiple.Fixed.Data(id, source, mutableList))
  }
}
