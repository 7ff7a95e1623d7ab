/*
 * Turns a Tag into a TagSection, keeping only its LightRecipe items. It also removes a leading
 * call-to-action prefix from the view model's list from the title. When several prefixes could
 * match, the first one in array order that matches case-insensitively is used.
 */
package com.gardenor.food.page

import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Tag
import com.gardenor.food.util.AppLocales
import specialpage.TagSection

class TagToRecipeListMapper(private val viewModel: SpecialPageViewModel) :
    (Tag) -> TagSection {
    override fun invoke(tag: Tag): TagSection {
        val s = tag.title
        val prefix = viewModel.ctaPrefixes.find {
            s.startsWith(it, true)
        }
        // Drops a matching CTA prefix and the blanks after it, capitalizing a lowercase start
        val text = if (prefix != null) {
            var lowerCase = false
            var index = -1
            for (i in prefix.length until s.length) {
                if (!s[i].isWhitespace()) {
                    lowerCase = s[i].isLowerCase()
                    index = i
                    break
                }
            }
            // The title stays whole when nothing but blanks follows the prefix. With prefix "Try",
            // "Try pasta" becomes "Pasta", while "Try " is returned unchanged.
            if (index < 0) {
                s
            } else if (!lowerCase) {
                s.substring(index)
            } else if (index == s.lastIndex) {
                // uppercase returns a String because some letters map to more than one character.
                s[index].uppercase(AppLocales.locale)
            } else {
                s[index].uppercase(AppLocales.locale) + s.substring(index + 1)
            }
        } else s
        return TagSection(tag.id, text, tag.items.filterIsInstance<LightRecipe>())
    }
}
