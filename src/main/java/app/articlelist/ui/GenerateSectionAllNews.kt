/*
 * Yields one section container, for the all-articles id, into the sequence being built.
 */
package app.articlelist.ui

import com.garritia.tdg.R
import common.section
import app.list2.Container

internal suspend fun SequenceScope<Container>.generateSectionAllNews() {
    yield(
        section(
            R.id.tous_les_articles,
        ),
    )
}
