/*
 * Yields one section container, for the trends id, into the sequence being built.
 */
package app.articlelist.ui

import com.garritia.tdg.R
import common.section
import app.list2.Container

internal suspend fun SequenceScope<Container>.generateSectionHighlights() {
    yield(
        section(
            R.id.trends,
        ),
    )
}
