/*
 * When a step checkbox is changed by hand, moves the step list's selected position and tracks the
 * change.
 */
package app.recipe2

import android.widget.CompoundButton
import app.binding.ItemRecipeStepBinding
import app.steps.StepViewHolder
import com.garritia.tdg.R

class StepCheckChangeListener(holder: StepViewHolder): CompoundButton.OnCheckedChangeListener {
    private val holder: StepViewHolder = holder

    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        // A tag set to true marks a change made in code, and such a change is skipped. A missing
        // or false tag counts as a manual change.
        val isAutomatic = view?.getTag(R.id.step_check_automatic) as? Boolean
        if (isAutomatic != true) {
            ((holder as StepViewHolder).binding as ItemRecipeStepBinding).stepItem?.let { step ->
                step.viewModel.selectedPosition.value = step.index.takeIf { isChecked } ?: (step.index - 1)
                step.viewModel.trackEvent("Check_Preparation_steps")
            }
        }
    }
}
