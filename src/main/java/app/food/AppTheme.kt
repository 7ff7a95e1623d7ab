/*
 * Builds the app's colour and text theme from the system dark-mode setting and applies it to a
 * block of composable content. AppTheme picks one of two FoodColors sets. Each set pairs the app's
 * own colours with a Material 3 colour scheme and a Material 2 palette, and all three are built
 * from the same primary resource colour. The typography is then derived from the chosen text
 * colour. The content runs inside ProvideAppLocals, then inside the providers for colours, content
 * colour and typography, then inside MaterialTheme, so it sees the managers, the app's locals and
 * the Material theme together.
 */
package app.food

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import com.garritia.tdg.R

@Composable
internal fun AppTheme(content: @Composable () -> Unit) {
    // The branch is chosen at composition time. Both branches build the same structure and differ
    // only in which fixed colours fill each slot.
    val foodColors = if (isSystemInDarkTheme()) {
        // colorResource reads through the current configuration, so a night-qualified value of
        // R.color.primary, if one exists, is used here.
        val primary = colorResource(R.color.primary)
        // The first fourteen arguments are positional, so their order must match the FoodColors
        // constructor. Only the surface and content roles of the Material 3 scheme are set, and
        // every primary and secondary role of the Material 2 palette maps to the same primary
        // colour.
        FoodColors(
            FoodColors.White,
            FoodColors.LightGray,
            FoodColors.DarkGray,
            primary,
            FoodColors.Black,
            FoodColors.DarkGray,
            FoodColors.DarkSurface,
            FoodColors.DarkSurface,
            themeFill(),
            FoodColors.White,
            FoodColors.DarkSurface,
            FoodColors.DarkSurface,
            FoodColors.DarkGray,
            FoodColors.DarkSurface,
            darkColorScheme(
                primary = primary,
                onPrimary = FoodColors.White,
                surface = FoodColors.Black,
                onSurface = FoodColors.White,
                surfaceVariant = FoodColors.Black,
                onSurfaceVariant = FoodColors.White,
                inverseSurface = FoodColors.White,
                inverseOnSurface = FoodColors.Black,
            ),
            darkColors(
                primary = primary,
                primaryVariant = primary,
                secondary = primary,
                secondaryVariant = primary,
                background = FoodColors.Black,
                surface = FoodColors.Black,
                onPrimary = FoodColors.White,
                onSecondary = FoodColors.White,
                onBackground = FoodColors.White,
                onSurface = FoodColors.White,
            ),
        )
    } else {
        val primary = colorResource(R.color.primary)
        // Mirrors the dark argument list with light and dark swapped. For example, the first
        // argument is Black here and White there, and the surfaces use White where the dark set
        // uses DarkSurface.
        FoodColors(
            FoodColors.Black,
            FoodColors.DarkGray,
            FoodColors.LightGray,
            primary,
            FoodColors.White,
            FoodColors.LightGray,
            FoodColors.White,
            FoodColors.White,
            themeFill(),
            FoodColors.DarkGray,
            FoodColors.White,
            FoodColors.White,
            FoodColors.LightGray,
            FoodColors.White,
            lightColorScheme(
                primary = primary,
                onPrimary = FoodColors.White,
                surface = FoodColors.White,
                onSurface = FoodColors.Black,
                surfaceVariant = FoodColors.White,
                onSurfaceVariant = FoodColors.Black,
                inverseSurface = FoodColors.Black,
                inverseOnSurface = FoodColors.White,
            ),
            lightColors(
                primary = primary,
                primaryVariant = primary,
                secondary = primary,
                secondaryVariant = primary,
                background = FoodColors.White,
                surface = FoodColors.White,
                onPrimary = FoodColors.White,
                onSecondary = FoodColors.White,
                onBackground = FoodColors.Black,
                onSurface = FoodColors.Black,
            ),
        )
    }
    // Only the base style is given, and its colour follows the chosen set's text colour.
    // includeFontPadding = false drops Android's extra padding above and below glyphs, so text
    // height follows the font metrics.
    val foodTypography = FoodTypography(
        TextStyle(
            color = foodColors.text,
            fontFamily = FoodFontFamily,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        )
    )

    // Outermost, so the manager locals are provided regardless of which colour set is active.
    ProvideAppLocals {
        // LocalContentColor is set next to LocalFoodColors so that components reading the content
        // colour default to the theme's text colour.
        CompositionLocalProvider(
            LocalFoodColors provides foodColors,
            LocalContentColor provides foodColors.text,
            LocalFoodTypography provides foodTypography,
        ) {
            // Innermost, so Material 3 components take their colours from foodColors.colorScheme
            // and their text styles from foodTypography.typography.
            MaterialTheme(
                colorScheme = foodColors.colorScheme,
                typography = foodTypography.typography,
            ) {
                content()
            }
        }
    }
}

/** The primary gradient: from the primary colour to its darker shade. */
@Composable
internal fun themeFill(): Brush =
    Brush.horizontalGradient(listOf(colorResource(R.color.primary), colorResource(R.color.primary_dark)))
