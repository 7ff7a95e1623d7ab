/*
 * Builds the composable for one published-recipe cell. It picks the recipe by index and renders it
 * as a default recipe card.
 */
package app.account.lists

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import app.recipe.RecipeCardType
import app.recipe.RecipeItem

/**
 * A columns value of 0 renders the card as Compact width, and any other value renders it as
 * Medium. The open handler is created anew on each composition rather than remembered.
 */
fun PublishedRecipesGridItem(
    recipes: List<LightRecipe>,
    columns: Int,
    onToggleFavorite: (AbstractRecipe) -> Unit,
    onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    model: PublishedRecipesListViewModel,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
  val recipe = recipes[index]
  RecipeItem(
      recipe,
      RecipeCardType.Default,
      if (columns == 0) WindowWidthSizeClass.Compact else WindowWidthSizeClass.Medium,
      Modifier,
      onClick = RecipeOpenHandler(onOpen, model),
      onFavoriteClick = onToggleFavorite,
  )
}
