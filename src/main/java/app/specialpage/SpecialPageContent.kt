/*
 * Builds the whole page from the view model's current items at the moment the lazy list's content
 * is set up, and keeps only the PartSection entries. Each part becomes a run of flat lazy-list
 * items. Nothing here changes state: opening a tag, opening a recipe and toggling a favorite are
 * all handed to the caller's callbacks with the ids, titles and lists they need.
 */
package app.specialpage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.page.SpecialPageViewModel
import com.gardenor.food.tagging.source.RecipeSource
import specialpage.PartSection

/**
 * The special page's parts, one after another: each part's label, each of its tags as a row of
 * recipe cards under the tag's title, and its call-to-action tags as buttons. Cards are wider on
 * wider windows.
 */
@Composable
fun SpecialPageContent(
    viewModel: SpecialPageViewModel,
    padding: PaddingValues,
    widthSizeClass: WindowWidthSizeClass,
    onOpenTag: (Long, String) -> Unit,
    onOpenRecipe: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // Only Compact windows get 160 dp cards; Medium and Expanded windows both get 220 dp.
    val cardWidth = if (widthSizeClass == WindowWidthSizeClass.Compact) 160.dp else 220.dp
    // The scaffold's padding goes in as content padding, so the first and last items can scroll
    // clear of the bars. The 16 dp spacing applies between every pair of items, including between
    // a tag's title and its own row.
    LazyColumn(contentPadding = padding, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Any entry that is not a PartSection is dropped silently. A part with no tags and no
        // calls to action still shows its label.
        viewModel.items.value.filterIsInstance<PartSection>().forEach { part ->
            item { Text(part.label, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleLarge) }
            // Each tag adds two separate list items, its title and then its row. A part with 3
            // tags therefore adds 1 + 6 items before its buttons. A tag with no recipes still
            // shows its title and an empty row.
            part.tags.forEach { tag ->
                item {
                    Text(tag.title, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleMedium)
                }
                item {
                    // The horizontal row sits inside the vertical list, which works because the
                    // two scroll on different axes.
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The index is ignored and no key is given, so cards are identified by
                        // their position in the row.
                        itemsIndexed(tag.recipes) { _, recipe ->
                            Column(Modifier.width(cardWidth).clickable {
                                // The row's recipes travel with the info, so the recipe screen pages through them.
                                onOpenRecipe(ItemInfo.Multiple.Fixed.Data(recipe.id, RecipeSource.EVENT, tag.recipes, tag.title))
                            }) {
                                // The 4:3 ratio fixes the image height from the card width, with
                                // or without a cover: 160 dp wide gives 120 dp, and 220 dp gives
                                // 165 dp.
                                AsyncImage(recipe.cover?.url, recipe.title, Modifier.fillMaxWidth().aspectRatio(4 / 3f))
                                // Titles beyond two lines are cut with an ellipsis, which limits
                                // how tall a card can grow.
                                Text(recipe.title, maxLines = 2, overflow = TextOverflow.Ellipsis)
                                // The favorite art is a placeholder: the button carries its word.
                                TextButton(onClick = { onToggleFavorite(recipe) }) {
                                    // The icon has no content description because the text beside
                                    // it already names the action.
                                    Icon(painterResource(R.drawable.ic_favorite), null, Modifier.size(18.dp))
                                    Text(stringResource(R.string.recipe_card_favorite))
                                }
                            }
                        }
                    }
                }
            }
            // Call-to-action buttons come after all of the part's tag rows.
            part.cta.forEach { tag ->
                item {
                    // Only the tag's id and title are passed on; the caller decides where they
                    // lead.
                    OutlinedButton(onClick = { onOpenTag(tag.id, tag.title) }, Modifier.padding(horizontal = 16.dp)) {
                        Text(tag.title)
                    }
                }
            }
        }
    }
}
