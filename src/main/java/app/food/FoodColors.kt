package app.food

import graphics.ColorValue
import graphics.FillStyle
import m2.ColorSet
import m3.SchemeColors
import palette.ColorBuilder

/**
 * Holds the food screen palette. Each Long field is a color value, which is why toString passes
 * them through ColorValue.describe. primaryGradient, colorScheme and colors print with their own
 * toString.
 */
data class FoodColors(
    val text: Long,
    val body: Long,
    val placeholderBackground: Long,
    val primary: Long,
    val background: Long,
    val switchTrack: Long,
    val elevatedButtonBackground: Long,
    val tooltipBackground: Long,
    val primaryGradient: FillStyle,
    val pushTextColor: Long,
    val categoryBackground: Long,
    val favoriteButtonBackground: Long,
    val favoriteButtonIcon: Long,
    val ratingBackground: Long,
    val colorScheme: SchemeColors,
    val colors: ColorSet,
) {
    // Color values are printed in the color type's text form, not as raw numbers
    override fun toString(): String =
        "FoodColors(text=" + ColorValue.describe(text) +
            ", body=" + ColorValue.describe(body) +
            ", placeholderBackground=" + ColorValue.describe(placeholderBackground) +
            ", primary=" + ColorValue.describe(primary) +
            ", background=" + ColorValue.describe(background) +
            ", switchTrack=" + ColorValue.describe(switchTrack) +
            ", elevatedButtonBackground=" + ColorValue.describe(elevatedButtonBackground) +
            ", tooltipBackground=" + ColorValue.describe(tooltipBackground) +
            ", primaryGradient=" + primaryGradient +
            ", pushTextColor=" + ColorValue.describe(pushTextColor) +
            ", categoryBackground=" + ColorValue.describe(categoryBackground) +
            ", favoriteButtonBackground=" + ColorValue.describe(favoriteButtonBackground) +
            ", favoriteButtonIcon=" + ColorValue.describe(favoriteButtonIcon) +
            ", ratingBackground=" + ColorValue.describe(ratingBackground) +
            ", colorScheme=" + colorScheme +
            ", colors=" + colors + ")"

    companion object {
        val transparent = ColorValue.transparent

        // Основные цвета
        val darkGray = ColorBuilder.rgb(33, 33, 33)
        /**
         * This is darkGray at 50% opacity. Only the alpha differs, so the RGB stays 33, 33, 33.
         */
        val darkGrayHalf = ColorValue.withAlpha(darkGray, .5f)
        /**
         * This is darkGray at 80% opacity. It is more opaque than darkGrayHalf.
         */
        val darkGrayOverlay = ColorValue.withAlpha(darkGray, .8f)

        /**
         * The neutral grays run from dark to light: 33, 60, 109, 218 and 242 on every channel.
         */
        val mediumGray = ColorBuilder.rgb(60, 60, 60)
        val lightGray = ColorBuilder.rgb(109, 109, 109)
        val paleGray = ColorBuilder.rgb(218, 218, 218)
        val extraPaleGray = ColorBuilder.rgb(242, 242, 242)
    }
}
