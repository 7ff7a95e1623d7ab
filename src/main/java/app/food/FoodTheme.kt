package app.food

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The colors and text styles that [AppTheme] provides, read at the call site. */
object FoodTheme {
    val colors: FoodColors
        @Composable @ReadOnlyComposable get() = LocalFoodColors.current

    val typography: FoodTypography
        @Composable @ReadOnlyComposable get() = LocalFoodTypography.current
}
