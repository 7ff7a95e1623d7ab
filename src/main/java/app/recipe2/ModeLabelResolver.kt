package app.recipe2

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

class ModeLabelResolver(private val owner: BaseRecipeDisplayActivity) : (String) -> Any? {
  /**
   * Unknown modes yield null; pip and player_bar share one label.
   */
  override fun invoke(mode: String): Any? = when (mode) {
    "pip", "player_bar" -> "hidden"
    "dedicated" -> owner.viewModel.dedicatedMode
    else -> null
  }
}
