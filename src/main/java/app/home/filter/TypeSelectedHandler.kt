/*
 * Forwards a selected homepage section to the view model's pageEvents, emitting within the view
 * model's scope.
 */
package app.home.filter

import app.coroutines.emitInScope
import com.gardenor.food.home.filter.FilteredListViewModel

internal class TypeSelectedHandler(private val viewModel: FilteredListViewModel) : Function1<HomepageSection, Unit> {
    override fun invoke(type: HomepageSection) {
        viewModel.pageEvents.emitInScope(viewModel, type)
    }
}
