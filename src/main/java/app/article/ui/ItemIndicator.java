/*
 * Supplies item styling: a text style (w_2) and a ButtonStyle for each item index, both read
 * through the caller's composer. Four ready-made implementations exist: the sized and titled ones
 * held by IndicatorDefaults, and filledMetrics and outlinedMetrics inside MetricsDefaults. The two
 * metrics variants also report an elevation, a visibility flag and a packed size. Every colorFor
 * shown casts the value from a0_2.g(composer, 1281826970) to FoodTypography2 and returns one field
 * of it. The sized indicator's ButtonStyle is the only one that depends on the index.
 */
package app.article.ui;

import app.food.FoodTypography2;
import app.ui.buttons.ButtonStyle;
import com.google.ads.interactivemedia.v3.impl.data.a0_2;
import com.google.android.gms.internal.ads.a51;
import n0.f0_2;
import n0.i_2;
import z1.w_2;

public interface ItemIndicator {
    /**
     * Companion points at IndicatorDefaults, whose static fields hold one shared SizedIndicator
     * and one shared TitleIndicator.
     */
    IndicatorDefaults Companion = IndicatorDefaults.instance;

    w_2 colorFor(i_2 composer);

    /**
     * Only SizedIndicator reads index; every other implementation shown ignores it and returns
     * ButtonStyle.DEFAULT.
     */
    ButtonStyle sizeFor(int index, i_2 composer);

    /**
     * Adds fixed layout data to the styling contract; both implementations are anonymous constants
     * in MetricsDefaults.
     */
    interface IndicatorMetrics extends ItemIndicator {
        MetricsDefaults Companion = MetricsDefaults.instance;

        float elevation();

        boolean isVisible();

        long packedSize();

        final class MetricsDefaults {
            public static final MetricsDefaults instance = new MetricsDefaults();
            /**
             * Filled variant: elevation 15, visible, size packed from 64 by 64, and the
             * boldSubtitle text style.
             */
            public static final IndicatorMetrics filledMetrics = new IndicatorMetrics() {
                public final float elevation = 15;
                // Computed once when MetricsDefaults is initialised, from the result of a51.b(64f,
                // 64f), and returned unchanged by packedSize().
                public final long packedSize = a51.b(64f, 64f);

                @Override
                public float elevation() {
                    return elevation;
                }

                @Override
                public boolean isVisible() {
                    return true;
                }

                @Override
                public long packedSize() {
                    return packedSize;
                }

                @Override
                public ButtonStyle sizeFor(int position, i_2 composer) {
                    composer.v(-2056351662);
                    f0_2.b _this = f0_2.a_5;
                    ButtonStyle instance2;
                    // getClass only forces a null check on Companion; the value returned is the
                    // static ButtonStyle.DEFAULT.
                    ButtonStyle.Companion.getClass();
                    instance2 = ButtonStyle.DEFAULT;
                    composer.I();
                    return instance2;
                }

                @Override
                public w_2 colorFor(i_2 composer) {
                    composer.v(48817152);
                    f0_2.b _this = f0_2.a_5;
                    w_2 ctx;
                    // The cast throws ClassCastException if a0_2.g returns anything other than a
                    // FoodTypography2.
                    FoodTypography2 typography = (FoodTypography2) a0_2.g(composer, 1281826970);
                    composer.I();
                    ctx = typography.boldSubtitle;
                    composer.I();
                    return ctx;
                }
            };
            /**
             * Outlined variant: elevation 10, not visible, size packed from 54 by 54, and
             * semiBoldText, the same style TitleIndicator returns.
             */
            public static final IndicatorMetrics outlinedMetrics = new IndicatorMetrics() {
                public final float elevation = 10;
                public final long packedSize = a51.b(54f, 54f);

                @Override
                public float elevation() {
                    return elevation;
                }

                @Override
                public boolean isVisible() {
                    return false;
                }

                @Override
                public long packedSize() {
                    return packedSize;
                }

                @Override
                public ButtonStyle sizeFor(int position, i_2 composer) {
                    composer.v(424564715);
                    f0_2.b _this = f0_2.a_5;
                    ButtonStyle instance2;
                    ButtonStyle.Companion.getClass();
                    instance2 = ButtonStyle.DEFAULT;
                    composer.I();
                    return instance2;
                }

                @Override
                public w_2 colorFor(i_2 composer) {
                    composer.v(562198553);
                    f0_2.b _this = f0_2.a_5;
                    w_2 ctx;
                    FoodTypography2 typography = (FoodTypography2) a0_2.g(composer, 1281826970);
                    composer.I();
                    ctx = typography.semiBoldText;
                    composer.I();
                    return ctx;
                }
            };
        }
    }

    @SuppressWarnings("unused")
    final class IndicatorDefaults {
        public static final IndicatorDefaults instance = new IndicatorDefaults();
        public static final SizedIndicator sized = new SizedIndicator();
        public static final TitleIndicator titled = new TitleIndicator();
    }
}
