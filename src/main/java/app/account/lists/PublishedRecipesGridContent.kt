/*
 * Fills a lazy grid with a spacer item followed by one recipe card per published recipe.
 */
package app.account.lists

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe

class PublishedRecipesGridContent(
    val columns: Int,
    val model: PublishedRecipesListViewModel,
    val onToggleFavorite: (AbstractRecipe) -> Unit,
    val onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
) : (LazyGridScope) -> Unit {
  override fun invoke(scope: LazyGridScope) {
    // The spacer is a separate item, so recipe indices still start at 0.
    scope.item(key = null, span = null, contentType = null, content = PublishedSectionSingletons.publishedSpacer)
    // Read once per grid content call, so count, keys, content types and cells all index this same
    // snapshot and cannot disagree on size.
    val publishedRecipeList = model.publishedRecipeList.value
    scope.items(
        count = publishedRecipeList.size,
        key = ListItemMapper(publishedRecipeList, RecipeIdentity),
        span = null,
        contentType = ListItemViewTypeMapper(publishedRecipeList, RecipeViewType),
        itemContent = PublishedRecipesGridItem(
            recipes = publishedRecipeList,
            columns = columns,
            onToggleFavorite = onToggleFavorite,
            onOpen = onOpen,
            model = model,
        ),
    )
  }
}
