/*
 * Draws a column with one block per HomepageSection, in the enum's declaration order, from the
 * recipes cached in the view model's requestCache. Each block is a clickable title over a
 * horizontal row of recipe cards. Both taps go through handlers built once per view model, and the
 * card width follows the window's width class. A section with no cached recipes, or none at all,
 * gets no block.
 */
package app.home.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.food.FoodSpacing
import coil.compose.AsyncImage
import com.gardenor.food.home.filter.FilteredListViewModel

/**
 * The home list's filtered sections (quick, easy ...), as [FilteredListViewModel] loaded them: each a
 * title that opens the section's full list, over a row of its recipes; a tap on one opens it among them.
 */
@Composable
fun PlayerBarEffect(
    modifier: Modifier,
    viewModel: FilteredListViewModel,
    dpSofadScreenHeight: WindowWidthSizeClass,
) {
    // remember keyed on the view model keeps the same handler instances across recompositions and
    // builds new ones only when a different view model is passed.
    val onTypeSelected = remember(viewModel) { TypeSelectedHandler(viewModel) }
    val onRecipeSelected = remember(viewModel) { RecipeSelectedHandler(viewModel) }
    // Read here so the sections are drawn again when a load ends and fills the view model's cache.
    viewModel.refreshing.value
    // Only the Compact class gets the narrow 160dp card; Medium and Expanded both get 220dp.
    val cardWidth = if (dpSofadScreenHeight == WindowWidthSizeClass.Compact) 160.dp else 220.dp
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(FoodSpacing.row)) {
        HomepageSection.values().forEach { section ->
            val recipes = viewModel.requestCache[section].orEmpty()
            // return@forEach skips just this section, as a continue would, so later sections are
            // still drawn.
            if (recipes.isEmpty()) return@forEach
            Text(
                text = stringResource(section.titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTypeSelected(section) }
                    .padding(horizontal = FoodSpacing.content, vertical = FoodSpacing.small),
            )
            LazyRow(
                contentPadding = PaddingValues(horizontal = FoodSpacing.content),
                horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell),
            ) {
                // Recipe ids are the LazyRow keys, so they must be unique within one section's
                // list.
                items(recipes, key = { it.id }) { recipe ->
                    Column(modifier = Modifier.width(cardWidth).clickable { onRecipeSelected(section, recipe) }) {
                        // The 4:3 ratio sets the image height from the card width: 160dp gives
                        // 120dp and 220dp gives 165dp. Crop fills that box and cuts off whatever
                        // overflows.
                        AsyncImage(
                            model = recipe.cover?.url,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f),
                        )
                        // Two lines at most keep the cards of one row close in height, and a
                        // longer title ends in an ellipsis.
                        Text(text = recipe.title, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
