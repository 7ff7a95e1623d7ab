package search.sort

import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.gardenor.food.search.results.SearchResultsListViewModel
import com.gardenor.food.util.activityViewModel
import databinding.DialogSearchSortBinding

class SortSelectionViews(val fragment: DialogFragment) {
    /**
     * Scoped to this fragment, while the results model is shared across the activity.
     */
    val sortViewModel: Lazy<SortViewModel> = fragment.viewModels<SortViewModel>()
    val resultsViewModel: Lazy<SearchResultsListViewModel> = fragment.activityViewModel<SearchResultsListViewModel>()

    fun createView(): LinearLayout {
        return DialogSearchSortBinding.inflate(fragment.layoutInflater).apply {
            // Lets the binding observe the view model's state for this fragment's lifetime.
            lifecycleOwner = fragment
            viewModel = sortViewModel.value
        }.root
    }
}
