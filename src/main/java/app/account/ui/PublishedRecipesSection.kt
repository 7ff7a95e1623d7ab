/*
 * Shows the user's published recipes in a carousel under the localized "my published recipes"
 * title, reporting a section tap as SectionAction.PUBLISHED_RECIPES.
 */
package app.account.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.account.navigation.SectionAction
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.garritia.tdg.R

@Composable
internal fun PublishedRecipesSection(
    recipes: List<LightRecipe>,
    currentTimeMillis: Int,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onClick: (SectionAction) -> Unit,
    onRecipeLongClick: (AbstractRecipe) -> Unit
) {
    // The LightRecipe list goes in as is, while recipe taps come back as AbstractRecipe; both
    // click wrappers are remembered per callback, the long-click one is not.
    PublishedRecipesCarousel(
        title = stringResource(id = R.string.account_my_published_recipes),
        recipes = recipes,
        currentTimeMillis = currentTimeMillis,
        onRecipeClick = remember(onRecipeClick) { { recipe: AbstractRecipe -> onRecipeClick(recipe) } },
        onClick = remember(onClick) { { onClick(SectionAction.PUBLISHED_RECIPES) } },
        onRecipeLongClick = onRecipeLongClick
    )
}
