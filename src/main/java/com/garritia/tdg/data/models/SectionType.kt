/*
 * Classifies a Section into one of four kinds, each tied to a view id. "product" sections split by
 * template: "highlight" gives HIGHLIGHT, "slide" gives PRODUCT.
 */
package com.garritia.tdg.data.models

import com.garritia.tdg.R

import java.util.Locale

enum class SectionType(val id: Int) {
    HIGHLIGHT(R.id.highlights) {
        override fun matches(section: Section): Boolean {
            return section.type.equals(PRODUCT_TYPE, true)
                    && section.templateType.equals(HIGHLIGHT_TYPE, true)
        }
    },

    ARTICLE(R.id.articles),

    RECIPE(R.id.recipes),

    PRODUCT(R.id.products) {
        override fun matches(section: Section): Boolean {
            return section.type.equals(PRODUCT_TYPE, true)
                    && section.templateType.equals(SLIDE_TYPE, true)
        }
    };

    /**
     * Default rule for ARTICLE and RECIPE: type equals the lower-cased constant name, ignoring
     * case; a null type never matches.
     */
    open fun matches(section: Section): Boolean {
        return section.type.equals(name.lowercase(Locale.US), true)
    }

    companion object {
        private const val HIGHLIGHT_TYPE = "highlight"
        private const val PRODUCT_TYPE = "product"
        private const val SLIDE_TYPE = "slide"
    }
}
