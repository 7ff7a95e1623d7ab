/*
 * Lays out a user photo as a card: the image in a 145 dp tall box with rounded corners, and below
 * it an optional recipe title of up to two lines. PhotoCard simply forwards to CompactPhotoCard,
 * which stretches to the parent's width. HorizontalPhotoCard fixes the card at 145 dp wide, so its
 * image area is square. It is an item for a lazy list. The two layouts differ only in width and in
 * the title's height and top padding.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.buttons.AsyncImage
import com.gardenor.food.model.UserPhoto
import app.food.LocalFoodTypography
import imageloader.imageSourceOf

@Composable
fun PhotoCard(photo: UserPhoto, index: Int, modifier: Modifier = Modifier) {
    CompactPhotoCard(photo, index, modifier)
}

@Composable
fun LazyItemScope.HorizontalPhotoCard(photo: UserPhoto, index: Int, modifier: Modifier = Modifier) {
    // The 145 dp width matches the 145 dp image box height, which gives a square image area.
    Column(modifier = modifier.width(145.dp)) {
        Box(modifier = Modifier.fillMaxWidth().height(145.dp)) {
            // The "[SIZE]" token in the URL is replaced with "auto-auto" before loading. imageUrl
            // is dereferenced with no null check.
            AsyncImage(
                image = imageSourceOf(photo.imageUrl.replace("[SIZE]", "auto-auto")),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
            )
        }
        val recipe = photo.recipe
        // With no recipe or no title, the column holds only the image, so cards in one row can
        // differ in height.
        if (recipe?.title != null) {
            val typography = LocalFoodTypography.current
            // A 35 dp height minus 6 dp of top padding leaves 29 dp for up to two lines. Longer
            // titles are cut off with an ellipsis.
            Text(
                text = recipe.title,
                modifier = Modifier.fillMaxWidth().height(35.dp).padding(top = 6.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.text
            )
        }
    }
}

@Composable
fun CompactPhotoCard(photo: UserPhoto, index: Int, modifier: Modifier = Modifier) {
    // The width follows the parent while the image height stays fixed at 145 dp.
    Column(modifier = modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth().height(145.dp)) {
            AsyncImage(
                image = imageSourceOf(photo.imageUrl.replace("[SIZE]", "auto-auto")),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
            )
        }
        val recipe = photo.recipe
        if (recipe?.title != null) {
            val typography = LocalFoodTypography.current
            // A 45 dp height minus 5 dp of padding leaves 40 dp for two lines, more than the
            // horizontal card's 29 dp.
            Text(
                text = recipe.title,
                modifier = Modifier.fillMaxWidth().height(45.dp).padding(top = 5.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.text
            )
        }
    }
}
