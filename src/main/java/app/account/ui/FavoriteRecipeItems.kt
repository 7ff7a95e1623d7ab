/*
 * Adds one horizontal recipe card per favorite recipe to a lazy list, keying each item by recipe
 * id and giving all items the same content type.
 */
package app.account.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.recipe.ui.HorizontalRecipeCard
import app.recipe.ui.RecipeCardStyle
import com.gardenor.food.model.AbstractRecipe

@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.FavoriteRecipeItems(
    recipes: List<AbstractRecipe>,
    currentTimeMillis: Int,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onRecipeLongClick: (AbstractRecipe) -> Unit
) {
    // Key and content type are looked up by index; for example index 2 yields recipes[2].id as the
    // key, which lets animateItemPlacement follow that recipe when it moves.
    items(
        count = recipes.size,
        key = RecipeListMapper(RecipeIdMapper, recipes),
        contentType = ViewTypeIndexMapper(RecipeViewTypeMapper, recipes)
    ) { index ->
        val recipe = recipes[index]
        HorizontalRecipeCard(
            recipe = recipe,
            cardStyle = RecipeCardStyle.Default,
            currentTimeMillis = currentTimeMillis,
            modifier = Modifier.animateItemPlacement(),
            isLocked = recipe.isLocked,
            showWorkInProgress = false,
            onClick = onRecipeClick,
            onRecipeLongClick = onRecipeLongClick
        )
    }
}
