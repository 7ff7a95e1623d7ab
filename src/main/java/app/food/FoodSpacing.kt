package app.food

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** The spacing steps of the app's Compose screens. */
object FoodSpacing {
    /** Between the screen's edges and its content. */
    val content = 16.dp

    /** Between two cells of a row. */
    val cell = 8.dp

    /** Between two rows or blocks. */
    val row = 16.dp

    /** Above a block. */
    val small = 8.dp

    /** [first] and [second] added up on each side. */
    fun add(first: PaddingValues, second: PaddingValues): PaddingValues = SumPadding(first, second)

    private data class SumPadding(val first: PaddingValues, val second: PaddingValues) : PaddingValues {
        override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
            first.calculateLeftPadding(layoutDirection) + second.calculateLeftPadding(layoutDirection)

        override fun calculateTopPadding(): Dp = first.calculateTopPadding() + second.calculateTopPadding()

        override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
            first.calculateRightPadding(layoutDirection) + second.calculateRightPadding(layoutDirection)

        override fun calculateBottomPadding(): Dp = first.calculateBottomPadding() + second.calculateBottomPadding()
    }
}
