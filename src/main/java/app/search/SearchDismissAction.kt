/*
 * Whatever Boolean it is given, each call asks the suggestions view model for a top ad.
 */
package app.search

import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel

class SearchDismissAction(
    val viewModel: SearchSuggestionsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.requestTopAd()
    }
}
