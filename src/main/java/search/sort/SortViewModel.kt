package search.sort

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.garritia.tdg.R
import flows.getMutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import scopes.BundleUtils
import sorting.SortType

class SortViewModel(handle: SavedStateHandle) : ViewModel() {
    /**
     * Kept in the saved state under "sort". It starts at most popular.
     */
    val selectedSortId = handle.getMutableStateFlow(BundleUtils.viewModelScope(this), "sort", R.id.most_popular)
    /**
     * Has no replay, so an emit with no collector is lost.
     */
    val sortEvents = MutableSharedFlow<SortType>()

    companion object
}
