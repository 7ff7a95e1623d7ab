/*
 * Holds the picker's selected sort id and the SortOrder events that the sort dialogs collect.
 */
package search.sort

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garritia.tdg.R
import androidx.lifecycle.viewModelScope
import coroutines.util.getMutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import sorting.SortOrder

class SortViewModel(handle: SavedStateHandle) : ViewModel() {
    val selectedSortId = getMutableStateFlow(handle, viewModelScope, "sort", R.id.most_popular)
    /**
     * No replay: an event emitted while nothing collects is lost.
     */
    val sortEvents = MutableSharedFlow<SortOrder>()

    companion object
}
