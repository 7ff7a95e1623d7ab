/*
 * Renders the favorites carousel under the localized "my favorites" title, full width with 10 dp
 * bottom padding, forwarding recipe taps and long taps and reporting a tap on the section as
 * SectionAction.FAVORITES.
 */
package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.navigation.SectionAction
import com.gardenor.food.model.AbstractRecipe
import com.garritia.tdg.R

@Composable
internal fun FavoritesSection(
    recipes: List<AbstractRecipe>,
    currentTimeMillis: Int,
    onRecipeClick: (AbstractRecipe) -> Unit,
    onClick: (SectionAction) -> Unit,
    onRecipeLongClick: (AbstractRecipe) -> Unit
) {
    // Both click wrappers are remembered against their callbacks so the carousel gets stable
    // lambdas; onRecipeLongClick is passed through unwrapped.
    FavoritesCarousel(
        title = stringResource(id = R.string.account_my_favorites),
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        recipes = recipes,
        currentTimeMillis = currentTimeMillis,
        onRecipeClick = remember(onRecipeClick) { { recipe: AbstractRecipe -> onRecipeClick(recipe) } },
        onClick = remember(onClick) { { onClick(SectionAction.FAVORITES) } },
        onRecipeLongClick = onRecipeLongClick
    )
}
