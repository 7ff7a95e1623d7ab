package app.food

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.garritia.tdg.R

/**
 * Font family used by the app's text styles.
 */
val FoodFontFamily: FontFamily = run {
    // The three Poppins weights come from the app's font resources; no font is downloaded.
    FontFamily(
        Font(R.font.roboto, FontWeight.Normal),
        Font(R.font.poppins_semi_bold, FontWeight.Medium),
        Font(R.font.poppins_bold, FontWeight.Bold),
        Font(R.font.poppins_semi_bold, FontWeight.SemiBold),
    )
}
