package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The colours of a [RatingBar]'s stars: those within the rating and the others. */
@Immutable
data class RatingBarColors(val filled: Color, val empty: Color)

@Composable
fun ratingBarColors(
    filled: Color = Color(0xFFF0A020),
    empty: Color = Color(0xFFD6D6D6),
): RatingBarColors = RatingBarColors(filled, empty)

/**
 * Five stars, the first [rating] of them filled; a tap on a star reports that star's rating (1 to
 * 5) to [onRatingChanged].
 */
@Composable
fun RatingBar(
    rating: Int,
    colors: RatingBarColors,
    modifier: Modifier = Modifier,
    onRatingChanged: (Int) -> Unit,
) {
    Row(modifier) {
        for (star in 1..MAX_RATING) {
            Icon(
                Icons.Filled.Star,
                contentDescription = null,
                modifier = Modifier.size(16.dp).clickable { onRatingChanged(star) },
                tint = if (star <= rating) colors.filled else colors.empty,
            )
        }
    }
}

private const val MAX_RATING = 5
