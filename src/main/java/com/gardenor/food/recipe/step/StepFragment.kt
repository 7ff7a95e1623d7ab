/*
 * Binds one step page of a step-by-step pager to its own StepViewModel and forwards that view
 * model's click, start, stop and reset events to the activity-scoped StepByStepViewModel, which
 * holds page state, results and the timer. Collectors run in the view lifecycle scope, so they
 * stop with the view and are launched again when it is recreated.
 */
package com.gardenor.food.recipe.step

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.coroutines.emitInScope
import com.gardenor.food.databinding.FragmentStepBinding
import com.gardenor.util.databinding.FragmentViewBindingProperty
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.launch
import stepbystep.StepFragmentBase

class StepFragment : StepFragmentBase() {
    private val databinding by FragmentViewBindingProperty(FragmentStepBinding::class.java)

    // Shared with the activity whose pager hosts all the steps.
    private val stepByStepViewModel: StepByStepViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each step page gets its own instance.
     */
    private val stepViewModel: StepViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = databinding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = stepViewModel

        binding.actionBarGuideline.applyInsetter {
            type(statusBars = true) { padding() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collect suspends until its flow ends, so every flow needs its own child
            // coroutine or later collectors would never start.
            launch {
                stepViewModel.clickEvents.collect {
                    val pageState = stepByStepViewModel.pageState
                    // Keeps the page from going below zero: page 3 becomes 2, page 0 stays 0.
                    if (pageState.value.page > 0) {
                        val value = pageState.value
                        pageState.value = value.copy(page = value.page - 1)
                    }
                }
            }
            launch {
                stepViewModel.startEvents.collect {
                    stepByStepViewModel.nextPage(true)
                }
            }
            launch {
                stepViewModel.stopEvents.collect {
                    val viewModel = stepByStepViewModel
                    // Sends a null result, launched in the shared view model's scope.
                    viewModel.results.emitInScope(viewModel, null)
                }
            }
            launch {
                stepViewModel.resetEvents.collect { stepByStepViewModel.resetTimer() }
            }
        }
    }

    companion object
}
