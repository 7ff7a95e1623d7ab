/*
 * Holds the live result count bound into the count header row.
 */
package search

import kotlinx.coroutines.flow.StateFlow

class SearchResultCountState(
    val count: StateFlow<Int>,
)
