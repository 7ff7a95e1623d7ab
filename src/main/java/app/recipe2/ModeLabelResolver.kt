/*
 * Maps a mode string to a label: "pip" and "player_bar" give "hidden", "dedicated" gives the view
 * model's previousMode, and any other mode gives null.
 */
package app.recipe2

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

class ModeLabelResolver(private val owner: BaseRecipeDisplayActivity) : (String) -> String? {
  override fun invoke(mode: String): String? = when (mode) {
    "pip", "player_bar" -> "hidden"
    "dedicated" -> owner.viewModel.previousMode
    else -> null
  }
}
