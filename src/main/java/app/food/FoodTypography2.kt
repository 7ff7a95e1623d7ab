/*
 * Derives a fixed scale of text styles from one base style and stores them as fields, alongside a
 * Material 3 and a legacy Material typography. Every field is computed once in init. The sized
 * styles and their weight variants copy base with a new size, line height or weight, so color,
 * family and any other attributes of base carry through. The two library typographies keep their
 * default sizes and take only base's font family, and only when that family is set. equals,
 * hashCode and toString are written by hand over the 17 stored fields.
 */
package app.food

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material.Typography as LegacyTypography

/**
 * base is a plain constructor parameter, not a property, so it is neither kept nor compared. Two
 * instances built from different bases are equal when every derived style matches.
 */
class FoodTypography(base: TextStyle) {
    val title: TextStyle
    val boldTitle: TextStyle
    val mediumTitle: TextStyle
    val subtitle: TextStyle
    val boldSubtitle: TextStyle
    val semiBoldSubtitle: TextStyle
    val caption: TextStyle
    val boldCaption: TextStyle
    val semiBoldCaption: TextStyle
    val mediumCaption: TextStyle
    val text: TextStyle
    val mediumText: TextStyle
    val semiBoldText: TextStyle
    val label: TextStyle
    val mediumLabel: TextStyle
    val typography: Typography
    val typographyLegacy: LegacyTypography

    /**
     * Styles are built into locals first, so each val field is assigned exactly once at the end of
     * init.
     */
    init {
        // The base sizes and line heights are title 22/32, subtitle 18/24, caption 16/22, text
        // 14/20 and label 12/18. Caption is larger than text.
        val title = base.copy(fontSize = 22.sp, lineHeight = 32.sp)
        val subtitle = base.copy(fontSize = 18.sp, lineHeight = 24.sp)
        val text = base.copy(fontSize = 14.sp, lineHeight = 20.sp)
        val caption = base.copy(fontSize = 16.sp, lineHeight = 22.sp)
        val label = base.copy(fontSize = 12.sp, lineHeight = 18.sp)
        // The default Material 3 scale. It is replaced only when base has a font family.
        var typography = Typography()
        val baseFamily = base.fontFamily
        val defaultFont = FoodFontFamily
        // With a family, each of the 15 roles keeps its default size and weight but takes
        // baseFamily. The arguments are positional, in the constructor's order from displayLarge
        // to labelSmall. With a null family, the default scale stands unchanged.
        if (baseFamily != null) {
            typography = Typography(
                typography.displayLarge.copy(fontFamily = baseFamily),
                typography.displayMedium.copy(fontFamily = baseFamily),
                typography.displaySmall.copy(fontFamily = baseFamily),
                typography.headlineLarge.copy(fontFamily = baseFamily),
                typography.headlineMedium.copy(fontFamily = baseFamily),
                typography.headlineSmall.copy(fontFamily = baseFamily),
                typography.titleLarge.copy(fontFamily = baseFamily),
                typography.titleMedium.copy(fontFamily = baseFamily),
                typography.titleSmall.copy(fontFamily = baseFamily),
                typography.bodyLarge.copy(fontFamily = baseFamily),
                typography.bodyMedium.copy(fontFamily = baseFamily),
                typography.bodySmall.copy(fontFamily = baseFamily),
                typography.labelLarge.copy(fontFamily = baseFamily),
                typography.labelMedium.copy(fontFamily = baseFamily),
                typography.labelSmall.copy(fontFamily = baseFamily),
            )
        }
        // The legacy scale follows the same rule. FontFamily.Default fills the default-family
        // slot, while each of the 13 styles from h1 to overline carries baseFamily2 explicitly.
        var typographyLegacy = LegacyTypography()
        val baseFamily2 = base.fontFamily
        if (baseFamily2 != null) {
            typographyLegacy = LegacyTypography(
                FontFamily.Default,
                typographyLegacy.h1.copy(fontFamily = baseFamily2),
                typographyLegacy.h2.copy(fontFamily = baseFamily2),
                typographyLegacy.h3.copy(fontFamily = baseFamily2),
                typographyLegacy.h4.copy(fontFamily = baseFamily2),
                typographyLegacy.h5.copy(fontFamily = baseFamily2),
                typographyLegacy.h6.copy(fontFamily = baseFamily2),
                typographyLegacy.subtitle1.copy(fontFamily = baseFamily2),
                typographyLegacy.subtitle2.copy(fontFamily = baseFamily2),
                typographyLegacy.body1.copy(fontFamily = baseFamily2),
                typographyLegacy.body2.copy(fontFamily = baseFamily2),
                typographyLegacy.button.copy(fontFamily = baseFamily2),
                typographyLegacy.caption.copy(fontFamily = baseFamily2),
                typographyLegacy.overline.copy(fontFamily = baseFamily2),
            )
        }
        // The weight variants derive from the sized locals, so they keep size and line height. For
        // example, boldTitle is 22 with line height 32, only bolder.
        this.title = title
        // copy changes only the weight; the other attributes come from base.
        boldTitle = title.copy(fontWeight = FontWeight.Bold)
        mediumTitle = title.copy(fontWeight = FontWeight.Medium)
        this.subtitle = subtitle
        boldSubtitle = subtitle.copy(fontWeight = FontWeight.Bold)
        semiBoldSubtitle = subtitle.copy(fontWeight = FontWeight.SemiBold)
        this.caption = caption
        boldCaption = caption.copy(fontWeight = FontWeight.Bold)
        semiBoldCaption = caption.copy(fontWeight = FontWeight.SemiBold)
        mediumCaption = caption.copy(fontWeight = FontWeight.Medium)
        this.text = text
        // text gets only Medium and SemiBold variants, and label gets only Medium.
        mediumText = text.copy(fontWeight = FontWeight.Medium)
        semiBoldText = text.copy(fontWeight = FontWeight.SemiBold)
        this.label = label
        mediumLabel = label.copy(fontWeight = FontWeight.Medium)
        // The library typographies do not pick up the custom sizes. For example, titleLarge keeps
        // its default size rather than title's 22.
        this.typography = typography
        this.typographyLegacy = typographyLegacy
    }

    /**
     * Compares the 17 fields one by one by TextStyle and Typography equality, stopping at the
     * first mismatch.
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
     * Folds the same 17 fields in the same order as equals, multiplying by 31 each step, so equal
     * instances hash equal. Int overflow simply wraps.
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

    /**
     * Lists the fields in declaration order. Every style is rendered by its own toString, so the
     * output is long.
     */
    override fun toString(): String =
        "FoodTypography(title=$title, boldTitle=$boldTitle, mediumTitle=$mediumTitle, subtitle=$subtitle" +
            ", boldSubtitle=$boldSubtitle, semiBoldSubtitle=$semiBoldSubtitle, caption=$caption, boldCaption=$boldCaption" +
            ", semiBoldCaption=$semiBoldCaption, mediumCaption=$mediumCaption, text=$text, mediumText=$mediumText" +
            ", semiBoldText=$semiBoldText, label=$label, mediumLabel=$mediumLabel, typography=$typography" +
            ", typographyLegacy=$typographyLegacy)"
}
