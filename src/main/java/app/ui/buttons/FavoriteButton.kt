package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.food.FoodColors
import app.food.LocalFoodColors
import com.garritia.tdg.R

/** The favorite button's icon and the size it is drawn at (ButtonsKt's written-out form calls it FavoriteSemantics). */
@Immutable
data class FavoriteButtonStyle(@DrawableRes val icon: Int, val size: Dp) {
    companion object {
        val Default = FavoriteButtonStyle(R.drawable.ic_favorite, 24.dp)

        /** The smaller icon of the recipe cards. */
        val Compact = FavoriteButtonStyle(R.drawable.ic_favorite, 16.dp)
    }
}

/**
 * A circular toggle whose background and icon colours animate between the theme's favorite-button
 * colours and its primary pair as [isFavorite] changes. A tap calls [onClick]; the caller passes the
 * new state back, or the button stays as it was. The plain form of ButtonsKt's written-out
 * FavoriteButton.
 */
@Composable
fun FavoriteButton(
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: FavoriteButtonStyle = FavoriteButtonStyle.Default,
    onClick: () -> Unit,
) {
    val colors = LocalFoodColors.current
    val transition = updateTransition(isFavorite, label = "favorite")
    val background by transition.animateColor(label = "backgroundColor") {
        if (it) colors.primary else colors.favoriteButtonBackground
    }
    val icon by transition.animateColor(label = "iconColor") {
        if (it) FoodColors.onPrimary else colors.favoriteButtonIcon
    }
    // The description follows isFavorite at once, while the colours are still animating.
    val description = stringResource(
        if (isFavorite) R.string.recipe_favorite_on_description else R.string.recipe_favorite_off_description
    )
    Box(
        modifier = modifier
            .shadow(dimensionResource(R.dimen.default_elevation), CircleShape)
            .background(background, CircleShape)
            .clip(CircleShape)
            .toggleable(value = isFavorite, enabled = enabled, role = Role.Checkbox) { onClick() }
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(style.icon), contentDescription = null, modifier = Modifier.size(style.size), tint = icon)
    }
}
