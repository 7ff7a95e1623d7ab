/*
 * Emits a copy of the current params so later edits cannot alter it, then signals a reset.
 */
package app.search.filter

import app.coroutines.emitSuspend
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel

suspend fun FilterSelectionViewModel.validate() {
    searchParamsEvents.emit(LinkedHashMap(searchParams.values))
    resetEvents.emitSuspend()
}
