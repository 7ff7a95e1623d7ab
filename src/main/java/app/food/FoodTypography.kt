package app.food

import androidx.compose.ui.text.font.FontFamily

/**
 * Font family used by the app's text styles.
 */
val FoodFontFamily: FontFamily = run {
    // The three named entries share this one provider; the first entry does not use it.
    val provider = f2.b_2(0)
    FontFamily(
        e2.c0_2(e2.v_2.g, 0, e2.u_2(), 0),
        f2.c_2("Poppins", provider, e2.v_2.h, 0, true),
        f2.c_2("Poppins", provider, e2.v_2.j, 0, true),
        f2.c_2("Poppins", provider, e2.v_2.i, 0, true),
    )
}
