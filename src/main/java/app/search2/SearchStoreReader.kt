/*
 * Supplies search results as a SearchResultListFlow over the DAO's observed results, ignoring the
 * Unit key.
 */
package app.search2

import app.articles2.SearchResultDao
import app.articles2.SearchResultListFlow

class SearchStoreReader(private val dao: SearchResultDao) : (Unit) -> SearchResultListFlow {
	override fun invoke(it: Unit): SearchResultListFlow {
		return SearchResultListFlow(dao.observeResults())
	}
}
