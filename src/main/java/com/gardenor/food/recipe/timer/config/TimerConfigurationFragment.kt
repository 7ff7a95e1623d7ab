/*
 * Shows the timer keypad as a bottom sheet. The dialog's layout binds the view model and a
 * three-column KeyAdapter grid, and onStart forces the sheet fully open. A collector started in
 * onCreate closes the sheet whenever the view model emits an event, as startTimer does after
 * adding a timer.
 */
package com.gardenor.food.recipe.timer.config

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentTimerConfigurationBinding
import kotlinx.coroutines.launch

internal class TimerConfigurationFragment : BottomSheetDialogFragment() {

    companion object {}

    /**
     * The view model is kept by this fragment but created with the activity's default factory.
     */
    private val viewModel by viewModels<TimerConfigurationViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(
        requireContext(),
        theme
    ).also { dialog ->
        val binding = FragmentTimerConfigurationBinding
            .inflate(dialog.layoutInflater, null, false)
            .apply {
                lifecycleOwner = this@TimerConfigurationFragment
                viewModel = this@TimerConfigurationFragment.viewModel
                recycler.layoutManager = GridLayoutManager(requireContext(), 3)
                recycler.adapter = KeyAdapter(
                    context = requireContext(),
                    lifecycleOwner = this@TimerConfigurationFragment,
                    viewModel = this@TimerConfigurationFragment.viewModel
                )
            }
        dialog.setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // BottomSheet expand fullscreen instead of collapsed state.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheetBehavior = bottomSheetDialog?.behavior
        bottomSheetBehavior?.skipCollapsed = true
        // With skipCollapsed set, a sheet that opens collapsed is moved straight to expanded.
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            launch {
                viewModel.events.collect {
                    // Allowing state loss keeps the dismiss from failing if an event arrives after
                    // the fragment's state was saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
