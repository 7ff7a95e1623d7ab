/*
 * Renders one club-member row: a round avatar on the left and, beside it, the member's formatted
 * name above a member label. The user may be null. In that case the avatar gets an empty source
 * and the name is blank, so the row keeps its 90 dp layout before any data arrives. R.bool.is750
 * is read twice, once to pick the label's text style and once to decide whether a club badge
 * follows the label. Both checks read the same resource, so they always agree.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.buttons.AsyncImage
import com.garritia.tdg.R
import com.gardenor.food.model.User
import com.gardenor.food.util.formatName
import app.food.LocalFoodColors
import app.food.LocalFoodTypography
import imageloader.imageSourceOf

@Composable
fun ClubMemberCard(user: User?) {
    // Padding comes after the 90 dp height, so it sits inside it. That leaves 75 dp of height for
    // content, which holds the 60 dp avatar.
    Row(modifier = Modifier.fillMaxWidth().height(90.dp).padding(start = 20.dp, top = 15.dp, end = 20.dp)) {
        // A null user or photo URL gives the empty image source.
        AsyncImage(
            image = imageSourceOf(user?.avatar?.url?.replace("[SIZE]", "auto-auto")),
            contentDescription = null,
            modifier = Modifier.size(60.dp).clip(CircleShape)
        )
        // This is the only weighted child of the Row, so it takes all the width left after the
        // avatar, whatever the weight value is.
        Column(modifier = Modifier.weight(1.5f).padding(start = 16.dp)) {
            // formatName runs only on a non-null display name. Otherwise the text is empty, but
            // the Text still takes up its line.
            val name = user?.displayName?.let { formatName(it) } ?: ""
            Text(
                text = name,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalFoodTypography.current.semiBoldSubtitle
            )
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
                val label = stringResource(R.string.club_page_member_label)
                // The same resource is checked again below, so the caption style always goes with
                // the badge and the label style with no badge.
                val labelStyle = if (booleanResource(R.bool.is750)) {
                    LocalFoodTypography.current.caption
                } else {
                    LocalFoodTypography.current.label
                }
                Text(
                    text = label,
                    color = LocalFoodColors.current.body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = labelStyle
                )
                if (booleanResource(R.bool.is750)) {
                    // The 5 dp start padding is inside the 70 dp width, so the badge image gets 65
                    // dp by 40 dp.
                    Box(modifier = Modifier.width(70.dp).height(40.dp).padding(start = 5.dp)) {
                        Image(painterResource(R.drawable.ic_club_750), null)
                    }
                }
            }
        }
    }
}
