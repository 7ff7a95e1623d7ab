/*
 * Draws one comment as a header row (avatar, author name, optional rating stars and a report icon)
 * above the comment text. The avatar comes from the user's photo when present, otherwise from an
 * ImageSource.ResourceSource. A nonzero rating switches the name into a column with a read-only
 * rating bar beneath it. Tapping the icon hands the comment's id to the caller.
 */
package app.food.comments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garritia.tdg.R
import com.gardenor.food.model.Comment
import com.gardenor.food.util.StringNormalizer
import components.BasicCircularImage
import components.ImageRatio
import components.RatingBar
import components.ratingBarColors
import app.imageloader.ImageSource
import app.article2.toImageSource
import app.food.FoodTheme

@Composable
fun CommentItem(comment: Comment, onReportComment: (Long) -> Unit) {
    Column {
        Row(Modifier.padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            val user = comment.user
            val photo = user?.avatar
            // The user or their avatar may be null, and both cases fall back to
            // ImageSource.ResourceSource.
            val avatarSource = if (photo != null)
                photo.toImageSource()
            else
                ImageSource.ResourceSource()
            BasicCircularImage(avatarSource, null, Modifier.size(50.dp).clip(CircleShape), Alignment.Center, aspectRatio = ImageRatio(1f / 1f))
            val rating = comment.rating
            // A null or zero rating shows no stars, so the name then takes the row's weighted
            // space on its own.
            if (rating != null && rating != 0) {
                Column(Modifier.weight(2f).padding(horizontal = 15.dp)) {
                    // The normalized username is replaced by an empty string when it comes back
                    // null, for example when the comment has no user.
                    Text(StringNormalizer.normalize(user?.username) ?: "", Modifier.padding(vertical = 2.dp), fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 2, style = FoodTheme.typography.title)
                    // The rating bar is display-only, because its change callback does nothing.
                    RatingBar(rating, ratingBarColors(), Modifier.padding(vertical = 2.dp), onRatingChanged = {})
                }
            } else {
                Text(StringNormalizer.normalize(user?.username) ?: "", Modifier.weight(2f).padding(start = 15.dp), fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 2, style = FoodTheme.typography.title)
            }
            // The report callback receives the comment id.
            Icon(painterResource(R.drawable.ic_report), stringResource(R.string.comments_report_title), Modifier.clickable { onReportComment(comment.id) }, FoodTheme.colors.text)
        }
        // The body is capped at three gray lines with an ellipsis, so long comments stay compact
        // in the list.
        Text(comment.text, color = Color.Gray, overflow = TextOverflow.Ellipsis, maxLines = 3, style = FoodTheme.typography.text)
    }
}
