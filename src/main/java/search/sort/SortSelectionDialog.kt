/*
 * Offers the same sort picker as a plain AlertDialog. From onCreate it collects the sort model's
 * events, sets a changed SortOrder on the parent results model, logs it and reloads results, then
 * dismisses.
 */
package search.sort

import android.app.Dialog
import android.os.Bundle
import analytics.Analytics
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

class SortSelectionDialog : AppCompatDialogFragment() {
    var helper: SortSelectionViews? = SortSelectionViews(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = helper ?: return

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
                        resultsViewModel.viewModelScope.launch {
                            resultsViewModel.loadResults()
                        }
                    }

                    // Runs even when the sort is unchanged, so any pick closes the dialog.
                    helper.fragment.dismissAllowingStateLoss()
                }
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // If the helper is already null, the dialog is built with no content view instead of
        // throwing.
        return builder.setView(helper?.createView()).create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the helper, which holds this fragment and its lazy view models; a later onCreate
        // would then skip collecting.
        helper = null
    }
}
