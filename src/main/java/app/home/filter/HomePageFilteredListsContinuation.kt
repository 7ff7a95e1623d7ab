/*
 * Wraps the model's refresh as a suspending function object that callers can invoke directly.
 */
package app.home.filter

import com.gardenor.food.home.filter.FilteredListViewModel

internal class HomePageFilteredListsContinuation(private val model: FilteredListViewModel) {
    suspend operator fun invoke() {
        model.refresh()
    }
}
