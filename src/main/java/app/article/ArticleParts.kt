/*
 * Composables that draw the parts of an article screen: the author row, the title and headers, the
 * body parts, the photos, the link to a recipe, and the ad banners. ArticlePart is the main entry
 * point for body content. It lays out captions, photos, HTML text and the recipe button in a
 * different order for the first part than for later parts. Both banner functions take no action
 * when the banner is null. ArticleBanner writes each banner's loaded state into the slot-registry
 * entry for its index, so the sticky banner logic knows which slots can show. In inspection mode,
 * images get an empty source and nothing is loaded.
 */
package app.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.food.FoodColors
import app.food.FoodTheme
import app.html.HtmlText
import app.imageloader.ImageSource
import app.deeplink.DeeplinkLink as LinkClick
import androidx.compose.foundation.layout.aspectRatio
import app.ui.buttons.AsyncImage
import app.ui.buttons.AsyncImage as SourceImage
import app.article2.toImageSource
import com.garritia.tdg.R
import com.gardenor.food.ads.BannerAdContent
import com.gardenor.food.ads.BannerState as DfpBannerContainer
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.BannerSlotRegistry as StickyBannerInfo
import com.gardenor.food.ads.StickyItemsTracker as StickyItemsState
import com.gardenor.food.ads.StickyBannerElement
import com.gardenor.food.ads.stickyBannerItem
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.Photo
import com.gardenor.food.model.User

@Composable
fun ArticleAuthor(
    user: User?,
    info: DateInfo?,
    modifier: Modifier = Modifier,
) {
    // The Column gets weight(1f), so the author header fills whatever width the avatar leaves and
    // wraps instead of pushing the row wider.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        if (user != null) {
            // The avatar appears only for a non-null user, at 40dp, clipped to a circle, with 10dp
            // of space before the text.
            SourceImage(
                if (LocalInspectionMode.current) ImageSource.EmptySource() else user.avatar.toImageSource(),
                contentDescription = null,
                modifier = Modifier.padding(end = 10.dp).size(40.dp).clip(CircleShape),
            )
        }
        Column(Modifier.weight(1f)) {
            ProvideTextStyle(FoodTheme.typography.subtitle) {
                // RecipeAuthorHeader picks up the subtitle style and body color from these
                // providers rather than from parameters.
                CompositionLocalProvider(LocalContentColor provides FoodTheme.colors.body) {
                    RecipeAuthorHeader(user, info)
                }
            }
        }
    }
}

@Composable
fun ArticleBanner(
    index: Int,
    banner: DfpBannerContainer?,
    stickyInfo: StickyBannerInfo,
    modifier: Modifier = Modifier,
) {
    if (banner != null) {
        // remember is keyed on banner, so a new banner object gets a fresh derived state; readers
        // recompose only when the isLoaded() result changes.
        val isLoaded by remember(banner) { derivedStateOf { banner.isLoaded() } }
        // stickyBannerItem and the effect below use the same index, so the layout and the slot's
        // visibility refer to the same registry entry.
        BannerAdContent(banner, modifier.stickyBannerItem(stickyInfo, index))
        // The effect restarts each time isLoaded changes and copies the new value into the slot's
        // visible state. It creates the slot on first use.
        LaunchedEffect(isLoaded) {
            stickyInfo.getOrCreateSlot(index).visible.value = isLoaded
        }
    }
}

@Composable
fun ArticleHeader(
    header: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = header,
        modifier = modifier,
        style = FoodTheme.typography.label,
    )
}

@Composable
fun ArticlePart(part: ArticlePart, isFirst: Boolean, onOpenLink: (LinkClick) -> Unit, onOpenRecipe: (AbstractRecipe) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) {
        val content = part.content
        val header = part.title
        val photos = part.photos
        // The first part shows only its first non-null photo, above the caption, and may end with
        // a recipe button. Later parts show the caption first, then every non-null photo, and
        // never a recipe button.
        if (isFirst) {
            // Example: a photos list of [null, A, B] yields A; a list with all entries null shows
            // no photo.
            val firstPhoto = remember(photos) { photos.asSequence().filterNotNull().firstOrNull() }
            firstPhoto?.let {
                ArticlePhoto(it, modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp))
            }
            header?.let {
                ArticleCaption(it)
            }
            content?.let { HtmlText(text = it, onLinkClick = onOpenLink) }
            part.recipe?.let { recipe ->
                val open = remember(onOpenRecipe, part) {
                    { onOpenRecipe(recipe) }
                }
                SeeRecipeButton(open)
            }
        } else {
            header?.let { ArticleCaption(it) }

            photos.forEach { photo ->
                photo?.let {
                    ArticlePhoto(it, modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp))
                }
            }

            content?.let {
                HtmlText(
                    text = it,
                    onLinkClick = onOpenLink,
                )
            }
        }
    }
}

@Composable
fun ArticlePhoto(photo: Photo, modifier: Modifier = Modifier) {
    val imageSource = if (LocalInspectionMode.current) ImageSource.EmptySource() else photo.toImageSource()
    // An invalid source draws nothing at all, not even the caption.
    if (imageSource.isValid) {
        Column(modifier) {
            Box(Modifier.fillMaxWidth()) {
                val width = photo.width
                val height = photo.height
                // 1: square, 3: portrait, 4: landscape or unknown size
                val photoRatio = if (width != null && height != null) {
                    when {
                        width == height -> {
                            1
                        }

                        width < height -> {
                            3
                        }

                        else -> {
                            4
                        }

                    }
                } else {
                    4
                }
                // Code 1 maps to ratio 1, code 3 to 3/4, and everything else to 4/3. For example,
                // 600x800 gets a box three units wide by four tall.
                val patternAR = when (photoRatio) {
                    1 -> 1f
                    3 -> 3f / 4f
                    else -> 4f / 3f
                }

                val contentDescription = stringResource(R.string.image_default_description)
                val caption = photo.legend
                AsyncImage(
                    image = imageSource,
                    contentDescription = contentDescription,
                    modifier = Modifier.fillMaxWidth().aspectRatio(patternAR).clip(RoundedCornerShape(10.dp)),
                    overlay = if (caption != null) Brush.verticalGradient(listOf(Color.Transparent, FoodColors.Scrim))
                    else null,
                )

                // The caption is aligned to the bottom start of the Box, so it overlays the image
                // instead of sitting below it.
                caption?.let {
                    Text(
                        text = it.raw,
                        modifier = Modifier.fillMaxWidth().padding(start = 9.dp, end = 9.dp, bottom = 6.dp)
                            .align(Alignment.BottomStart),
                        color = FoodColors.OnScrim,
                        style = FoodTheme.typography.caption,
                    )
                }
            }
        }
    }
}

@Composable
fun ArticleCaption(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        style = FoodTheme.typography.label,
    )
}

@Composable
fun SeeRecipeButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier.clickable(role = Role.Button, onClick = onClick).padding(top = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the text next to the icon already labels the button.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = null,
            tint = FoodTheme.colors.text,
        )
        Text(
            text = stringResource(R.string.home_today_button_see_recipe),
            modifier = Modifier.padding(start = 5.dp),
            color = FoodTheme.colors.text,
            textDecoration = TextDecoration.Underline,
            style = FoodTheme.typography.mediumText,
        )
    }
}

@Composable
fun StickyArticleBanner(
    banner: DfpBannerContainer?,
    stickyBannerState: StickyItemsState,
    stickyInfo: StickyBannerInfo,
    modifier: Modifier = Modifier,
) {
    // Unlike ArticleBanner, this composable does not register loaded state; it only passes the
    // tracker and registry to StickyBanner.
    if (banner != null) {
        StickyBanner(
            banner,
            stickyBannerState,
            modifier.then(StickyBannerElement(stickyInfo)),
        )
    }
}

@Composable
internal fun ArticleTitle(title: String, modifier: Modifier = Modifier) {
    // The title style comes from FoodTheme, and the caller's modifier is applied unchanged.
    Text(
        text = title,
        style = FoodTheme.typography.title,
        modifier = modifier
    )
}
