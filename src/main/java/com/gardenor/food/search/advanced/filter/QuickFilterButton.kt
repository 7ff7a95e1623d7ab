package com.gardenor.food.search.advanced.filter

/** The state of a quick filter's button, as QuickFilter2.resolveState gives it. */
object QuickFilterButton {
    /** The results hold none of the filter's values: the button is hidden. */
    const val IMPOSSIBLE = 3
}
