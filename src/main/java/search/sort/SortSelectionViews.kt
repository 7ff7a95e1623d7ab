package search.sort

import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.binding.DialogSearchSortBinding
import com.gardenor.food.search.results.SearchResultsListViewModel
import com.gardenor.food.search.results.SearchResultsFragment

class SortSelectionViews(val fragment: DialogFragment) {
    /**
     * Scoped to this fragment, while the results model is the one the results page (this dialog's
     * parent) shows.
     */
    val sortViewModel: Lazy<SortViewModel> = fragment.viewModels<SortViewModel>()
    val resultsViewModel: Lazy<SearchResultsListViewModel> = lazy { (fragment.requireParentFragment() as SearchResultsFragment).viewModel }

    fun createView(): LinearLayout {
        return DialogSearchSortBinding.inflate(fragment.layoutInflater).apply {
            // Lets the binding observe the view model's state for this fragment's lifetime.
            lifecycleOwner = fragment
            viewModel = sortViewModel.value
        }.root
    }
}
