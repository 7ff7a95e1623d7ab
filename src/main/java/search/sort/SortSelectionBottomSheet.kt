/*
 * Shows the sort picker as a rounded bottom sheet and applies each picked SortOrder to the parent
 * results page. onCreate starts collecting the sort model's events, onCreateDialog puts the shared
 * view into the sheet, and onDestroy drops the helper.
 */
package search.sort

import android.app.Dialog
import android.os.Bundle
import analytics.Analytics
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garritia.tdg.R
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

class SortSelectionBottomSheet : BottomSheetDialogFragment() {
    var helper: SortSelectionViews? = SortSelectionViews(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = helper ?: return

        // Runs in the fragment's lifecycleScope, so collection stops when the sheet is destroyed;
        // events emitted before this collector starts are not replayed.
        helper.fragment.lifecycleScope.launch {
            val sortEvents = helper.sortViewModel.value.sortEvents

            launch {
                sortEvents.collect { sort ->
                    val resultsViewModel = helper.resultsViewModel.value
                    // Only a changed sort is applied, tracked and reloaded
                    if (resultsViewModel.sort.value != sort) {
                        resultsViewModel.sort.value = sort
                        resultsViewModel.onSortChanged()
                        Analytics.event("Sort").apply { putString("Sort", sort.analyticsName) }.send()
                        // The reload runs in the results model's own scope, so it keeps going
                        // after the sheet is dismissed and its scope is cancelled.
                        resultsViewModel.viewModelScope.launch {
                            resultsViewModel.loadResults()
                        }
                    }

                    // Dismisses on every event, even when the current sort is picked again.
                    helper.fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(ContextThemeWrapper(context, R.style.Theme_Food_RoundedBottomSheet)).apply {
            setContentView(requireNotNull(helper).createView())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        helper = null
    }
}
