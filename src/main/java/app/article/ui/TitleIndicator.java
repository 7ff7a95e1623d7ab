/*
 * Position-independent styling: sizeFor ignores the index and always returns ButtonStyle.DEFAULT,
 * and colorFor returns the typography's semiBoldText.
 */
package app.article.ui;

import app.food.FoodTypography2;
import app.ui.buttons.ButtonStyle;
import com.google.ads.interactivemedia.v3.impl.data.a0_2;
import n0.f0_2;
import n0.i_2;
import z1.w_2;

public final class TitleIndicator implements ItemIndicator {
    @SuppressWarnings("unused")
    @Override
    public ButtonStyle sizeFor(int index, i_2 composer) {
        composer.v(-237107582);
        f0_2.b _this = f0_2.a_5;
        ButtonStyle instance;
        ButtonStyle.Companion.getClass();
        instance = ButtonStyle.DEFAULT;
        composer.I();
        return instance;
    }

    @SuppressWarnings("unused")
    @Override
    public w_2 colorFor(i_2 composer) {
        composer.v(-997295184);
        f0_2.b _this = f0_2.a_5;
        w_2 ctx;
        FoodTypography2 typography = (FoodTypography2) a0_2.g(composer, 1281826970);
        composer.I();
        ctx = typography.semiBoldText;
        composer.I();
        return ctx;
    }
}
