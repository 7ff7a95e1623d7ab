/*
 * Draws a recipe card as a column: the photo, loaded asynchronously behind a placeholder, then a
 * row with the title and a favorite button. Both callbacks receive the same recipe. The whole
 * column is clickable, but the favorite button handles its own tap, so pressing it reports a
 * favorite without opening the recipe. The photo's shape depends on the window width class.
 */
package app.recipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garritia.tdg.R
import com.gardenor.food.model.AbstractRecipe

/** How a recipe card of a list is laid out: [Default], its photo above its title. */
enum class RecipeCardType { Default }

/**
 * A recipe's card in a list: its photo (wider on a phone), its title and the favorite button; a
 * tap on the card opens the recipe.
 */
@Composable
fun RecipeItem(
    recipe: AbstractRecipe,
    type: RecipeCardType,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onClick: (AbstractRecipe) -> Unit,
    onFavoriteClick: (AbstractRecipe) -> Unit,
) {
    // The caller's modifier comes before clickable, so padding set by the caller lies outside the
    // tappable area.
    Column(modifier.clickable { onClick(recipe) }) {
        // On a compact window the photo is 4:3, so a card 320 dp wide gets a photo 240 dp tall; on
        // wider windows it is square, 320 by 320. Crop fills that box and trims the overflow, and
        // the 10 dp rounded clip applies to the sized box.
        AsyncImage(
            model = recipe.imageRef.data,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(if (widthSizeClass == WindowWidthSizeClass.Compact) 4f / 3f else 1f)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.sample_picture),
        )
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the title all the width the favorite button leaves; a longer title
            // stops at two lines with an ellipsis.
            Text(recipe.title, Modifier.weight(1f), maxLines = 2, overflow = TextOverflow.Ellipsis)
            IconButton(onClick = { onFavoriteClick(recipe) }) {
                Image(painterResource(R.drawable.ic_favorite), stringResource(R.string.recipe_card_favorite))
            }
        }
    }
}
