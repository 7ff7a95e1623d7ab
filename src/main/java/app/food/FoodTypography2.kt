package app.food

import com.google.android.gms.internal.ads.b80
import fonts.FontWeightSpec
import m2.LegacyTypeScale
import m3.TypeScale
import textstyle.TextStyleSpec

/**
 * Builds every text style from one base style, and re-families both type scales to the base font.
 * The base itself is not kept as a field.
 */
class FoodTypography(base: TextStyleSpec) {
    val title: TextStyleSpec
    val boldTitle: TextStyleSpec
    val mediumTitle: TextStyleSpec
    val subtitle: TextStyleSpec
    val boldSubtitle: TextStyleSpec
    val semiBoldSubtitle: TextStyleSpec
    val caption: TextStyleSpec
    val boldCaption: TextStyleSpec
    val semiBoldCaption: TextStyleSpec
    val mediumCaption: TextStyleSpec
    val text: TextStyleSpec
    val mediumText: TextStyleSpec
    val semiBoldText: TextStyleSpec
    val label: TextStyleSpec
    val mediumLabel: TextStyleSpec
    val typography: TypeScale
    val typographyLegacy: LegacyTypeScale

    init {
        // The base sizes and line heights are title 22/32, subtitle 18/24, caption 16/22, text
        // 14/20 and label 12/18. Caption is larger than text. The trailing integer is the same for
        // these five size overrides and differs from the one used for family or weight overrides.
        // Copy it unchanged when adding a style of the same kind.
        val title = TextStyleSpec.derive(base, 0L, b80.h(22), null, null, b80.h(32), 196605)
        val subtitle = TextStyleSpec.derive(base, 0L, b80.h(18), null, null, b80.h(24), 196605)
        val text = TextStyleSpec.derive(base, 0L, b80.h(14), null, null, b80.h(20), 196605)
        val caption = TextStyleSpec.derive(base, 0L, b80.h(16), null, null, b80.h(22), 196605)
        val label = TextStyleSpec.derive(base, 0L, b80.h(12), null, null, b80.h(18), 196605)
        // The scale keeps its default styles unless the base has a font family. With a null
        // family, no slot is touched.
        var typography = TypeScale(0)
        val baseFamily = base.spanStyle.fontFamily
        val defaultFont = FoodFonts.defaultFamily
        if (baseFamily != null) {
            // Each of the fifteen slots keeps its own default size and weight and takes only
            // baseFamily. The arguments must stay in constructor order, or styles land in the
            // wrong slots.
            typography = TypeScale(
                TextStyleSpec.derive(typography.displayLarge, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.displayMedium, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.displaySmall, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.headlineLarge, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.headlineMedium, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.headlineSmall, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.titleLarge, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.titleMedium, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.titleSmall, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.bodyLarge, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.bodyMedium, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.bodySmall, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.labelLarge, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.labelMedium, 0L, 0L, null, baseFamily, 0L, 262111),
                TextStyleSpec.derive(typography.labelSmall, 0L, 0L, null, baseFamily, 0L, 262111),
            )
        }
        // This follows the same rule as the scale above for the thirteen legacy slots. It is left
        // at defaults when the base family is null.
        var typographyLegacy = LegacyTypeScale()
        val baseFamily2 = base.spanStyle.fontFamily
        if (baseFamily2 != null) {
            typographyLegacy = LegacyTypeScale(
                TextStyleSpec.derive(typographyLegacy.h1, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.h2, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.h3, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.h4, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.h5, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.h6, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.subtitle1, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.subtitle2, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.body1, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.body2, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.button, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.caption, 0L, 0L, null, baseFamily2, 0L, 262111),
                TextStyleSpec.derive(typographyLegacy.overline, 0L, 0L, null, baseFamily2, 0L, 262111),
            )
        }
        // The weight variants derive from the sized locals, so they keep size and line height. For
        // example, boldTitle is 22 with line height 32, only bolder. The trailing integer differs
        // from the size overrides.
        this.title = title
        boldTitle = TextStyleSpec.derive(title, 0L, 0L, FontWeightSpec.bold, null, 0L, 262139)
        mediumTitle = TextStyleSpec.derive(title, 0L, 0L, FontWeightSpec.medium, null, 0L, 262139)
        this.subtitle = subtitle
        boldSubtitle = TextStyleSpec.derive(subtitle, 0L, 0L, FontWeightSpec.bold, null, 0L, 262139)
        semiBoldSubtitle = TextStyleSpec.derive(subtitle, 0L, 0L, FontWeightSpec.semiBold, null, 0L, 262139)
        this.caption = caption
        boldCaption = TextStyleSpec.derive(caption, 0L, 0L, FontWeightSpec.bold, null, 0L, 262139)
        semiBoldCaption = TextStyleSpec.derive(caption, 0L, 0L, FontWeightSpec.semiBold, null, 0L, 262139)
        mediumCaption = TextStyleSpec.derive(caption, 0L, 0L, FontWeightSpec.medium, null, 0L, 262139)
        this.text = text
        mediumText = TextStyleSpec.derive(text, 0L, 0L, FontWeightSpec.medium, null, 0L, 262139)
        semiBoldText = TextStyleSpec.derive(text, 0L, 0L, FontWeightSpec.semiBold, null, 0L, 262139)
        this.label = label
        mediumLabel = TextStyleSpec.derive(label, 0L, 0L, FontWeightSpec.medium, null, 0L, 262139)
        this.typography = typography
        this.typographyLegacy = typographyLegacy
    }

    /**
     * Compares all seventeen stored styles and scales. Instances built from different bases are
     * equal if every derived style matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodTypography) return false
        if (title != other.title) return false
        if (boldTitle != other.boldTitle) return false
        if (mediumTitle != other.mediumTitle) return false
        if (subtitle != other.subtitle) return false
        if (boldSubtitle != other.boldSubtitle) return false
        if (semiBoldSubtitle != other.semiBoldSubtitle) return false
        if (caption != other.caption) return false
        if (boldCaption != other.boldCaption) return false
        if (semiBoldCaption != other.semiBoldCaption) return false
        if (mediumCaption != other.mediumCaption) return false
        if (text != other.text) return false
        if (mediumText != other.mediumText) return false
        if (semiBoldText != other.semiBoldText) return false
        if (label != other.label) return false
        if (mediumLabel != other.mediumLabel) return false
        if (typography != other.typography) return false
        if (typographyLegacy != other.typographyLegacy) return false
        return true
    }

    /**
     * Mixes the same seventeen fields that equals compares, multiplying by 31 at each step, so
     * equal objects hash alike. A new field must be added to both.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + boldTitle.hashCode()
        result = result * 31 + mediumTitle.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + boldSubtitle.hashCode()
        result = result * 31 + semiBoldSubtitle.hashCode()
        result = result * 31 + caption.hashCode()
        result = result * 31 + boldCaption.hashCode()
        result = result * 31 + semiBoldCaption.hashCode()
        result = result * 31 + mediumCaption.hashCode()
        result = result * 31 + text.hashCode()
        result = result * 31 + mediumText.hashCode()
        result = result * 31 + semiBoldText.hashCode()
        result = result * 31 + label.hashCode()
        result = result * 31 + mediumLabel.hashCode()
        result = result * 31 + typography.hashCode()
        result = result * 31 + typographyLegacy.hashCode()
        return result
    }

    override fun toString(): String =
        "FoodTypography(title=$title, boldTitle=$boldTitle, mediumTitle=$mediumTitle, subtitle=$subtitle" +
            ", boldSubtitle=$boldSubtitle, semiBoldSubtitle=$semiBoldSubtitle, caption=$caption, boldCaption=$boldCaption" +
            ", semiBoldCaption=$semiBoldCaption, mediumCaption=$mediumCaption, text=$text, mediumText=$mediumText" +
            ", semiBoldText=$semiBoldText, label=$label, mediumLabel=$mediumLabel, typography=$typography" +
            ", typographyLegacy=$typographyLegacy)"
}
