/*
 * Renders a comment as a bordered card that is 360dp wide by default: a top row with the commented
 * recipe's image and title, then the comment's own text cut off after a few lines.
 * HorizontalCommentCard is for lazy list items and only chooses the width modifier it hands to
 * CommentCard. Colors and text styles are read from the food composition locals at composition
 * time.
 */
package app.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardenor.food.model.Comment
import app.ui.buttons.AsyncImage
import app.imageloader.ImageSource
import app.food.LocalFoodColors
import app.food.LocalFoodTypography

/**
 * The caller's modifier comes before width(360.dp), so a fixed width set by the caller wins. The
 * later width is coerced into the constraints the earlier one has already fixed.
 */
@Composable
fun CommentCard(comment: Comment, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .width(360.dp)
            .border(1.dp, Color.Gray, RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        // The fixed 80dp height bounds the image and the title, which are sized by aspect ratio
        // rather than by explicit widths.
        Row(
            modifier = Modifier.height(80.dp),
        ) {
            // Inside this block, title and imageRef are read from the recipe.
            with(comment.recipe) {
                AsyncImage(
                    // Previews can't load remote images, so a local placeholder is shown there
                    image = if (LocalInspectionMode.current) ImageSource.ResourceSource() else imageRef,
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1.4f)
                        .clip(RoundedCornerShape(10.dp)),
                )
                Text(
                    text = title,
                    modifier = Modifier
                        .aspectRatio(2f)
                        .padding(start = 10.dp, top = 2.dp)
                        .align(Alignment.Top),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LocalFoodTypography.current.subtitle,
                )
            }
        }
        // The 60dp height and maxLines = 4 both cap this text, and the ellipsis appears at
        // whichever limit is reached first.
        Text(
            text = comment.text,
            modifier = Modifier
                .padding(top = 10.dp)
                .height(60.dp),
            color = LocalFoodColors.current.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = LocalFoodTypography.current.text,
        )
    }
}

/**
 * Being an extension of LazyItemScope is what makes fillParentMaxWidth available. When snappy is
 * false, the card takes 95% of the list's width. When snappy is true, it keeps the same 360dp that
 * CommentCard uses by default.
 */
@Composable
fun LazyItemScope.HorizontalCommentCard(comment: Comment, snappy: Boolean, modifier: Modifier = Modifier) {
    CommentCard(
        comment = comment,
        modifier = if (!snappy) modifier.fillParentMaxWidth(0.95f) else modifier.width(360.dp),
    )
}
