/*
 * Provides image and card building blocks: a circular user avatar, an image locked to an aspect
 * ratio, a rounded clickable card surface and a static play icon. The avatar and the image both
 * hand loading to AsyncImage through ImageSource values. The card looks up its background and
 * content colours from ClickableCardColors by its enabled state and stacks its content in a
 * Column. The functions share no state and can be called in any order.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.imageloader.ImageSource
import app.article2.toImageSource
import app.ui.cards.ClickableCardDefaults
import com.garritia.tdg.R
import com.gardenor.food.model.User

/**
 * A null user passes a null avatar on to toImageSource. remember(user) rebuilds the source only
 * when user changes, not on every recomposition.
 */
@Composable
fun UserAvatar(
    user: User?, modifier: Modifier = Modifier
) {
    // In inspection mode a placeholder image is shown instead of the user's photo.
    val image: ImageSource<*> =
        if (LocalInspectionMode.current) ImageSource.ResourceSource()
        else remember(user) { user?.avatar.toImageSource() }
    // Size and circular clip come after the caller's modifier in the chain. With placeholder set
    // to null, nothing is drawn while the image loads.
    AsyncImage(
        image = image,
        contentDescription = null,
        modifier = modifier.size(40.dp).clip(CircleShape),
        placeholder = null
    )
}

/**
 * The height comes from format.ratio as width divided by height. For example, a ratio of 1.5 at
 * 300dp wide gives 200dp tall.
 */
@Composable
fun loadImage(
    image: ImageSource<*>,
    format: ImageFormat,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    overlay: Brush? = null,
) {
    AsyncImage(
        image = image,
        contentDescription = contentDescription,
        modifier = modifier.aspectRatio(format.ratio),
        transformation = FormatTransformation(format.transformation),
        overlay = overlay
    )
}

/**
 * The enabled flag controls both click handling and which colours are used. By default the
 * interaction source is remembered for each call site, and the elevation is read from a dimension
 * resource.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClickableCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ClickableCardColors = ClickableCardDefaults.colors(),
    elevation: Dp = dimensionResource(R.dimen.default_elevation),
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        color = colors.backgroundColor(enabled).value,
        contentColor = colors.contentColor(enabled).value,
        shadowElevation = elevation,
        border = border,
        interactionSource = interactionSource
    ) {
        // Wrapping the content in a Column gives it ColumnScope, so its children stack vertically.
        Column {
            content()
        }
    }
}

/**
 * The icon is decorative: its null contentDescription makes screen readers skip it.
 */
@Composable
fun PlayIcon(
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(R.drawable.ic_card_play),
        contentDescription = null,
        modifier = modifier
    )
}
