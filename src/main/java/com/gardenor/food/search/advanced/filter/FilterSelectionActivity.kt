/*
 * Hosts the filter selection screen and wires it to FilterSelectionViewModel through data binding.
 * Three coroutines collect view-model events: search params become the OK result, a reset event
 * finishes with a transition, and an apply event clears every checkbox in filtersView.
 */
package com.gardenor.food.search.advanced.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.garritia.tdg.R
import kotlinx.coroutines.launch
import app.binding.ActivitySearchFiltersBinding
import app.search.filter.FilterSelectionBaseActivity

class FilterSelectionActivity : FilterSelectionBaseActivity() {
    private val viewModel: FilterSelectionViewModel by viewModels()

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    override lateinit var rootView: View

    /**
     * One Slide instance is created here and returned by every enterTransition read.
     */
    private val slideTransition = Slide()

    override val enterTransition: Transition
        get() = slideTransition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_filters)
        val binding = ActivitySearchFiltersBinding.bind(ActivityCompat.requireViewById<View>(this, R.id.root))
        with(binding) {
            // Setting lifecycleOwner lets the binding observe LiveData from the view model.
            lifecycleOwner = this@FilterSelectionActivity
            this.viewModel = this@FilterSelectionActivity.viewModel
        }
        rootView = binding.root

        // The child launches run concurrently and are cancelled with lifecycleScope when the
        // activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.searchParamsEvents.collect { searchParams ->
                    setResult(
                        Activity.RESULT_OK,
                        Intent()
                            .putExtra("result", FilterResult(searchParams))
                    )
                }
            }

            launch {
                viewModel.resetEvents.collect {
                    binding.apply {
                        finishAfterTransition()
                    }
                }
            }

            launch {
                viewModel.applyEvents.collect {
                    binding.filtersView.apply {
                        // The lock on filtersView is held while isUpdating is true, the boxes are
                        // unchecked and updateSelection runs.
                        synchronized(this) {
                            isUpdating = true
                            // Uncheck every checkbox of every group
                            val groups = checkBoxes.values.iterator()
                            var iterator: Iterator<*> = emptyList<Any>().iterator()
                            // Flattens the groups into one pass: with groups [[a,b],[c]] the
                            // iterator is first refilled with [a,b], a and b are unchecked, then
                            // it is refilled with [c], c is unchecked, and the loop ends once both
                            // iterators are exhausted.
                            while (iterator.hasNext() || groups.hasNext()) {
                                if (!iterator.hasNext()) {
                                    iterator = (groups.next() as List<*>).iterator()
                                }
                                (iterator.next() as CheckBox).isChecked = false
                            }
                            updateSelection()
                            isUpdating = false
                        }
                    }
                }
            }
        }

        // Canceled is the default; each searchParamsEvents emission calls setResult with
        // RESULT_OK, and the last call before finishing is what the caller receives.
        setResult(Activity.RESULT_CANCELED)
    }
}
