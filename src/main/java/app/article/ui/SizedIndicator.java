/*
 * Styles items by their position. Index 0 gets ButtonStyle.EMPTY. Any other index gets a
 * ButtonStyle built from p1_2.e(index) and stored in the composer, so later calls with the same
 * index reuse it and nothing is rebuilt. The text style is always the typography's boldCaption.
 */
package app.article.ui;

import androidx.compose.ui.platform.p1_2;
import app.food.FoodTypography2;
import app.ui.buttons.ButtonStyle;
import com.google.ads.interactivemedia.v3.impl.data.a0_2;
import m0.c_2;
import n0.f0_2;
import n0.i_2;
import z1.w_2;

public final class SizedIndicator implements ItemIndicator {
    @SuppressWarnings("unused")
    @Override
    public ButtonStyle sizeFor(int index, i_2 composer) {
        ButtonStyle value;
        composer.v(-1619369623);
        f0_2.b _this = f0_2.a_5;
        // Index 0 returns EMPTY straight away and stores nothing in the composer.
        if (index == 0) {
            ButtonStyle.Companion.getClass();
            value = ButtonStyle.EMPTY;
        } else {
            c_2 key = new c_2(index);
            composer.v(1157296644);
            boolean changed = composer.J(key);
            Object rememberedValue = composer.w();
            // The style is rebuilt only when J reports that the c_2(index) key changed, or when
            // the stored value is i_2.a_2.a; otherwise the earlier object is returned.
            if (changed || rememberedValue == i_2.a_2.a) {
                // The second argument is a float division. If p1_2.e(index) gives 3, the result is
                // 1 / (3 + 1) = 0.25.
                rememberedValue = new ButtonStyle(p1_2.e(index), (float) 1 / (p1_2.e(index) + 1));
                composer.p(rememberedValue);
            }
            composer.I();
            value = (ButtonStyle) rememberedValue;
        }
        composer.I();
        return value;
    }

    @SuppressWarnings("unused")
    @Override
    public w_2 colorFor(i_2 composer) {
        composer.v(-1803400681);
        f0_2.b _this = f0_2.a_5;
        w_2 ctx;
        FoodTypography2 typography = (FoodTypography2) a0_2.g(composer, 1281826970);
        composer.I();
        ctx = typography.boldCaption;
        composer.I();
        return ctx;
    }
}
