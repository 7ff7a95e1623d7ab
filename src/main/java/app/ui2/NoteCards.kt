/*
 * Renders a recipe note as a clickable Compose card, either as a wide row (image, title with
 * rating, favorite button) or as a column with a square image and overlays above the title and
 * rating. Taps on the card pass the note's recipe to onOpen, and taps on the favorite button pass
 * it to onToggleFavorite. The caller owns any state change. When favorite is null, the shown state
 * starts from recipe.isFavorite and then follows the flow from LocalFavoriteManager.observe for
 * the recipe id. In inspection mode no observation runs and images come from a ResourceSource.
 * HorizontalNoteCard only chooses a width modifier and then delegates to NoteCard.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.food.FoodTheme
import app.food.LocalFavoriteManager
import app.imageloader.ImageSource
import app.ui.buttons.AdBadge
import app.ui.buttons.FavoriteButton
import app.ui.buttons.FavoriteButtonStyle
import app.ui.buttons.PlayIcon
import app.ui.buttons.AsyncImage as RemoteImage
import app.ui.buttons.UserAvatar
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Note
import components.RatingBar
import components.ratingBarColors

/**
 * Row weights of 1, 1.5 and 0.4 split the width among image, text and favorite button. Out of a
 * total of 2.9, that gives them about 34%, 52% and 14%.
 */
@Composable
fun GridNoteCard(
    note: Note,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
    favorite: Boolean? = null,
) {
    // The title becomes the content description of the whole card, which is why the image below
    // passes a null description.
    val cardModifier = modifier
        .semantics { contentDescription = note.recipe.title }
        .clickable { onOpen(note.recipe) }
    Row(modifier = cardModifier) {
        val recipe = note.recipe
        Box(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .aspectRatio(2f)
                .padding(horizontal = 5.dp)
        ) {
            // In inspection mode an empty ResourceSource is drawn instead of loading
            // recipe.imageRef.
            RemoteImage(
                image = if (LocalInspectionMode.current) ImageSource.ResourceSource() else recipe.imageRef,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)),
            )
        }
        Column(
            modifier = Modifier
                .weight(1.5f)
                .align(Alignment.CenterVertically)
                .padding(5.dp)
        ) {
            // Long titles are cut to two lines and end with an ellipsis.
            Text(
                text = recipe.title,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FoodTheme.typography.semiBoldText,
            )
            // The change callback does nothing, so the bar only displays note.rating.
            RatingBar(
                rating = note.rating,
                colors = ratingBarColors(),
                modifier = Modifier.padding(bottom = 10.dp),
                onRatingChanged = {},
            )
        }
        // Without an explicit value, the stored favorite state is followed (except in inspection mode)
        val isFavorite = favorite ?: if (LocalInspectionMode.current) {
            recipe.isFavorite
        } else {
            // The state is keyed on recipe, so a new recipe resets it to that recipe's stored
            // value, while recompositions with the same recipe keep the last observed value.
            var favoriteState by remember(recipe) { mutableStateOf(recipe.isFavorite) }
            val favoriteManager = LocalFavoriteManager.current
            // Collection runs while the card stays composed. It restarts when recipe changes, and
            // each emitted value replaces favoriteState.
            LaunchedEffect(recipe) {
                favoriteManager.observe(note.recipe.id)
                    .collect { favoriteState = it }
            }
            favoriteState
        }
        // The click only forwards the recipe. The icon changes only once favorite or the observed
        // flow reports a new value.
        FavoriteButton(
            isFavorite = isFavorite,
            modifier = Modifier
                .weight(0.4f)
                .width(8.dp)
                .align(Alignment.CenterVertically)
                .padding(5.dp),
            style = FavoriteButtonStyle.Compact,
            onClick = { onToggleFavorite(note.recipe) },
        )
    }
}

/**
 * This is an extension on LazyItemScope so fillParentMaxWidth is available, which means it can
 * only be called inside a lazy list item.
 */
@Composable
fun LazyItemScope.HorizontalNoteCard(
    note: Note,
    width: Int,
    modifier: Modifier = Modifier,
    favorite: Boolean? = null,
    enabled: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit
) {
    // A width of 0 sizes the card to 40% of the list's parent width, for example 160dp in a 400dp
    // parent. Any other value gives a fixed 145dp, whatever its number.
    val cardModifier = if (width == 0) modifier.fillParentMaxWidth(0.4f) else modifier.width(145.dp)
    NoteCard(
        note = note,
        width = width,
        modifier = cardModifier,
        favorite = favorite,
        enabled = enabled,
        onOpen = onOpen,
        onToggleFavorite = onToggleFavorite,
    )
}

@Composable
fun NoteCard(
    note: Note,
    width: Int,
    modifier: Modifier = Modifier,
    favorite: Boolean? = null,
    enabled: Boolean = true,
    onOpen: (AbstractRecipe) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit
) {
    val cardModifier = modifier
        .semantics { contentDescription = note.recipe.title }
        .clickable { onOpen(note.recipe) }
    Column(modifier = cardModifier) {
        val recipe = note.recipe
        // The image area is square, so its height equals the card width.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
            RemoteImage(
                image = if (LocalInspectionMode.current) ImageSource.ResourceSource() else recipe.imageRef,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)),
            )
            // The play icon is centered on the image only for a disabled card whose recipe has a
            // video.
            if (!enabled && recipe.video != null) {
                PlayIcon(modifier = Modifier.align(Alignment.Center))
            }
            // The recipe's user is remembered per recipe. When it is null, no avatar is drawn in
            // the bottom-start corner.
            remember(recipe) {
                recipe.user
            }?.let {
                UserAvatar(
                    user = it,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, bottom = 10.dp),
                )
            }
            // The badge sits in the top-end corner whenever recipe.isAvailable is true.
            if (recipe.isAvailable) {
                AdBadge(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 10.dp, end = 10.dp)
                )
            }
            // Without an explicit value, the stored favorite state is followed (except in inspection mode)
            val isFavorite = favorite ?: if (LocalInspectionMode.current) {
                recipe.isFavorite
            } else {
                var favoriteState by remember(recipe) { mutableStateOf(recipe.isFavorite) }
                val favoriteManager = LocalFavoriteManager.current
                // This follows the same rules as the grid card: it restarts on a new recipe and
                // each emission overwrites the local state.
                LaunchedEffect(recipe) {
                    favoriteManager.observe(note.recipe.id)
                        .collect { favoriteState = it }
                }
                favoriteState
            }
            // The button overlays the image's bottom-end corner, opposite the avatar.
            FavoriteButton(
                isFavorite = isFavorite,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp, bottom = 10.dp),
                style = FavoriteButtonStyle.Compact,
                onClick = { onToggleFavorite(note.recipe) },
            )
        }
        Text(
            text = recipe.title,
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.semiBoldText,
        )
        // The rating sits 5dp below the title and displays only, since changes are ignored.
        RatingBar(
            rating = note.rating,
            colors = ratingBarColors(),
            modifier = Modifier.padding(top = 5.dp),
            onRatingChanged = {},
        )
    }
}
