/*
 * Draws one recipe from a list as a horizontal published-recipe card in the default style, inside
 * a lazy list item.
 */
package app.account.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.gardenor.food.model.AbstractRecipe
import recipe.HorizontalPublishedRecipeCard
import recipe.RecipeCardStyle

internal class RecipeItemsContent(
        private val recipes: List<AbstractRecipe>,
        private val index: Int,
        private val onRecipeClick: (AbstractRecipe) -> Unit,
        private val onFavoriteClick: (AbstractRecipe) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Throws if the index is outside the recipe list.
        val recipe = recipes[index]
        val selectedPlanningTab = RecipeCardStyle.Default
        val pageSelector = android.support.v4.media.c_2.h(this)
        HorizontalPublishedRecipeCard(
                recipe,
                selectedPlanningTab,
                this@RecipeItemsContent.index,
                pageSelector,
                onRecipeClick = onRecipeClick,
                onFavoriteClick = onFavoriteClick,
        )
    }
}
