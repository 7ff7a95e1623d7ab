/*
 * Maps a chip's checked change to a selection. Unchecking the selected filter reports null, and
 * any other change reports this filter.
 */
package app.articlelist.ui

import com.gardenor.food.article.list.all.QuickFilter

internal class QuickFilterToggle(val selectedFilter: QuickFilter?, val filter: QuickFilter, val onToggle: (QuickFilter?) -> Unit) :
    (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        // Example: with A selected, unchecking B still reports B.
        if (!selected && selectedFilter == filter) {
            onToggle(null)
        } else {
            onToggle(filter)
        }
    }
}
