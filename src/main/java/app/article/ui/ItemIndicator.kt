package app.article.ui

import ads.compose.columnCount
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.food.FoodTheme
import app.food.FoodTypography
import app.ui.buttons.ImageFormat

/**
 * How an article card draws: the style of its title and the format of its image for an item index.
 * The plain form of ItemIndicator.java, SizedIndicator.java and TitleIndicator.java (written out by
 * the Compose compiler).
 */
interface ItemIndicator {

    @Composable
    fun textStyle(): TextStyle

    @Composable
    fun sizeFor(widthSizeClass: WindowWidthSizeClass): ImageFormat

    /** A video card's metrics: the spacing around its title and avatar, whether it shows them, its play icon's size. */
    interface IndicatorMetrics : ItemIndicator {

        fun spacing(): Dp

        fun showDetails(): Boolean

        fun playIconSize(): DpSize

        companion object {
            /** The large card: avatar and badge shown, 64 dp play icon, bold subtitle. */
            val filledMetrics: IndicatorMetrics = Metrics(15.dp, true, DpSize(64.dp, 64.dp)) { it.boldSubtitle }

            /** The small cards: thumbnail and title only, 54 dp play icon. */
            val outlinedMetrics: IndicatorMetrics = Metrics(10.dp, false, DpSize(54.dp, 54.dp)) { it.semiBoldText }
        }
    }

    companion object {
        /** The default format at every width; semi-bold text (the big cards). */
        val instance: ItemIndicator = TitleIndicator()

        /** The image format follows the window's width class (square when compact); bold caption. */
        val sized: ItemIndicator = SizedIndicator()
    }
}

private class Metrics(
    private val spacing: Dp,
    private val showDetails: Boolean,
    private val playIconSize: DpSize,
    private val style: (FoodTypography) -> TextStyle,
) : ItemIndicator.IndicatorMetrics {

    override fun spacing() = spacing

    override fun showDetails() = showDetails

    override fun playIconSize() = playIconSize

    @Composable
    override fun sizeFor(widthSizeClass: WindowWidthSizeClass) = ImageFormat.DEFAULT

    @Composable
    override fun textStyle() = style(FoodTheme.typography)
}

class SizedIndicator : ItemIndicator {

    @Composable
    override fun sizeFor(widthSizeClass: WindowWidthSizeClass): ImageFormat =
        if (widthSizeClass == WindowWidthSizeClass.Compact) {
            ImageFormat.EMPTY
        } else {
            remember(widthSizeClass) { columnCount(widthSizeClass).let { ImageFormat(it, 1f / (it + 1)) } }
        }

    @Composable
    override fun textStyle() = FoodTheme.typography.boldCaption
}

class TitleIndicator : ItemIndicator {

    @Composable
    override fun sizeFor(widthSizeClass: WindowWidthSizeClass) = ImageFormat.DEFAULT

    @Composable
    override fun textStyle() = FoodTheme.typography.semiBoldText
}
