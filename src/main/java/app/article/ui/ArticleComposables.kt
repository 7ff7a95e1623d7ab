/*
 * Draws article and video cards with Jetpack Compose and hands the tapped article back through a
 * callback rather than acting on it here. ArticleCard stacks ArticleMeta, an image with overlays,
 * above a title, while VideoCard layers its own image, play icon, optional avatar and title row in
 * one Box. Image sizes, text styles and spacing come from ItemIndicator and its IndicatorMetrics.
 * In inspection mode every remote image is replaced by a local ImageSource.ResourceSource.
 */
package app.article.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.article2.toImageSource
import app.food.FoodColors
import app.food.FoodTheme
import app.imageloader.ImageSource
import app.ui.buttons.AdBadge
import app.ui.buttons.AsyncImage
import app.ui.buttons.PlayIcon
import app.ui.buttons.UserAvatar
import app.ui.buttons.loadImage
import com.garritia.tdg.R
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.User

/**
 * Composables for rendering articles and videos.
 */

@Composable
fun ArticleCard(
    article: AbstractArticle,
    indicator: ItemIndicator,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpenArticle: (AbstractArticle) -> Unit,
) {
    // The content description is the article title, so accessibility services read the title for
    // the whole clickable card.
    Column(
        modifier = modifier
            .clickable { onOpenArticle(article) }
            .semantics { contentDescription = article.title },
    ) {
        // No modifier is passed, so ArticleMeta uses its default, and the card's own modifier
        // stays on this Column.
        ArticleMeta(article = article, format = indicator, widthSizeClass = widthSizeClass)
        // The title is cut to two lines with an ellipsis, and its style comes from the same
        // indicator that sizes the image.
        Text(
            text = article.title,
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = indicator.textStyle(),
        )
    }
}

@Composable
fun ArticleMeta(
    article: AbstractArticle,
    format: ItemIndicator,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
) {
    // The Box always fills the width, and the modifier parameter is applied only to the image
    // drawn inside it.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Previews cannot load remote images, so a local resource is shown instead
        val photo = if (LocalInspectionMode.current) {
            ImageSource.ResourceSource()
        } else {
            article.getPhoto().toImageSource()
        }
        // One value sets both the image's corner radius and the inset of the avatar and badge, so
        // changing it moves both together.
        val spacing = 10.dp
        loadImage(
            photo,
            format.sizeFor(widthSizeClass),
            null,
            modifier.fillMaxSize().clip(RoundedCornerShape(spacing)),
        )
        // The play icon is centred on the image only when the article has a video.
        if (article.video != null) {
            PlayIcon(Modifier.align(Alignment.Center))
        }
        // Keyed on the article, getUser runs again only when a different article is passed, not on
        // every recomposition.
        val user: User? = remember(article) { article.getUser() }
        UserAvatar(
            user,
            Modifier.align(Alignment.BottomStart).padding(start = spacing, bottom = spacing),
        )
        // The badge sits in the top-end corner and appears only when isAvailable returns true.
        if (article.isAvailable()) {
            AdBadge(
                Modifier.align(Alignment.TopEnd).padding(top = spacing, end = spacing),
            )
        }
    }
}

@Composable
fun VideoCard(
    article: AbstractArticle,
    format: ItemIndicator.IndicatorMetrics,
    modifier: Modifier = Modifier,
    onOpenVideo: (AbstractArticle) -> Unit,
) {
    // The click label comes from a string resource, so accessibility services announce the action
    // as well as the title.
    Box(
        modifier = modifier
            .semantics { contentDescription = article.title }
            .clickable(onClickLabel = stringResource(R.string.open_video)) { onOpenVideo(article) },
    ) {
        // The video cover is preferred, and the article photo is used when there is no video or
        // the video has no cover.
        val image = (article.video?.cover ?: article.getPhoto()).toImageSource()
        val thumbnail = if (LocalInspectionMode.current) ImageSource.ResourceSource() else image
        // Video cards always take the size for a compact width, whatever the window.
        loadImage(
            thumbnail,
            format.sizeFor(WindowWidthSizeClass.Compact),
            null,
            Modifier.fillMaxWidth().clip(RoundedCornerShape(15.dp)),
            Brush.verticalGradient(listOf(FoodColors.Scrim, Color.Transparent)),
        )
        // This decorative play image is drawn at 20 percent opacity with no description, because
        // the Box already describes the card.
        Image(
            painter = painterResource(R.drawable.ic_card_play),
            contentDescription = null,
            modifier = Modifier.size(format.playIconSize()).align(Alignment.Center),
            alpha = 0.2f,
        )
        // The 50 dp circular avatar is shown only when showDetails is true, inset by the same
        // spacing as the title row.
        if (format.showDetails()) {
            val user = article.getUser()
            val avatarImage = user?.avatar.toImageSource()
            val avatar = if (LocalInspectionMode.current) ImageSource.ResourceSource() else avatarImage
            AsyncImage(
                avatar,
                null,
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = format.spacing(), bottom = format.spacing())
                    .size(50.dp)
                    .clip(CircleShape),
            )
        }
        // The title row is aligned to the top, where the vertical gradient starts with the scrim
        // colour before fading to transparent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = format.spacing(), end = format.spacing(), top = format.spacing())
                .align(Alignment.TopCenter),
        ) {
            // Weight 1 gives the title all the width the badge leaves free, so the badge stays at
            // the end of the row.
            Text(
                text = article.title,
                modifier = Modifier.weight(1f),
                color = FoodTheme.colors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = format.textStyle(),
            )
            // This badge needs both showDetails and an available article, unlike ArticleMeta,
            // which checks availability alone.
            if (format.showDetails() && article.isAvailable()) {
                AdBadge(Modifier.padding(start = 5.dp))
            }
        }
    }
}
