/*
 * A ViewDataBinding whose two dirty bits decide what executeBindings redraws. Setting viewModel or
 * calling invalidateAll marks both bits, while a change in the registered timer flow marks bit 0
 * only. executeBindings takes and clears the bits under the same lock before applying them. The
 * view model is set only through the viewModel property, never through setVariable.
 */
package com.gardenor.food.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.coroutines.emitInScope
import coil.load
import com.garritia.tdg.R
import com.gardenor.food.recipe.step.StepViewModel

/**
 * Data binding of fragment_step, one step of the step-by-step mode bound to its [StepViewModel]:
 * the step's number, title, text and image; previous (shown past the first step), next (finish on
 * the last one), the timer and close buttons send the view model's events.
 */
class FragmentStepBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 1) {
    val actionBarGuideline: View = ViewCompat.requireViewById(root, R.id.actionBarGuideline)
    val stepCounter: TextView = ViewCompat.requireViewById(root, R.id.stepCounter)
    val stepTitle: TextView = ViewCompat.requireViewById(root, R.id.stepTitle)
    val stepDescription: TextView = ViewCompat.requireViewById(root, R.id.stepDescription)
    val stepImage: ImageView = ViewCompat.requireViewById(root, R.id.stepImage)
    val stepPrevious: Button = ViewCompat.requireViewById(root, R.id.stepPrevious)
    val stepNext: Button = ViewCompat.requireViewById(root, R.id.stepNext)
    val stepTimer: Button = ViewCompat.requireViewById(root, R.id.stepTimer)
    val stepClose: Button = ViewCompat.requireViewById(root, R.id.stepClose)

    // Bit 0: the timer's running state, bit 1: the view model.
    private var dirtyFlags = -1L

    var viewModel: StepViewModel? = null
        set(value) {
            field = value
            // Both bits are marked, since a new view model changes every view and needs its own
            // timer flow registered.
            synchronized(this) { dirtyFlags = dirtyFlags or 3L }
            requestRebind()
        }

    init {
        // setRootTag stores this binding on the root so DataBindingUtil.getBinding can find it;
        // invalidateAll then schedules the first pass.
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 3L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    /**
     * Returns false for every id, so a variable passed through setVariable is not applied.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only local field 0, the timer flow, is observed; returning true makes the base class
        // schedule a rebind.
        if (localFieldId != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        return true
    }

    override fun executeBindings() {
        // Reads and clears the flags in one synchronized step, so a change flagged while the views
        // are being set is kept for the next pass.
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0L } }
        // With no view model the taken flags are dropped; the setter marks both bits again when a
        // view model arrives.
        val viewModel = viewModel ?: return
        if (flags and 1L != 0L) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.isTimerRunning)
            stepTimer.isSelected = viewModel.isTimerRunning.value
        }
        if (flags and 2L != 0L) {
            // index is zero-based: index 0 of 5 steps passes 1 and 5 to step_counter.
            stepCounter.text = root.context.getString(R.string.step_counter, viewModel.index + 1, viewModel.stepCount)
            stepTitle.text = viewModel.title
            stepTitle.visibility = if (viewModel.title != null) View.VISIBLE else View.GONE
            stepDescription.text = viewModel.description
            val image = viewModel.imageUrl
            stepImage.visibility = if (image.isValid) View.VISIBLE else View.GONE
            if (image.isValid) stepImage.load(image.data)
            // INVISIBLE rather than GONE keeps the button's space in the layout on the first step.
            stepPrevious.visibility = if (viewModel.hasPrevious) View.VISIBLE else View.INVISIBLE
            stepNext.setText(if (viewModel.isLast) R.string.step_finish else R.string.step_next)
            // Each button passes the view model and Unit to emitInScope on the flow named here.
            // The four listeners are replaced whenever bit 1 is set.
            stepPrevious.setOnClickListener { viewModel.clickEvents.emitInScope(viewModel, Unit) }
            stepNext.setOnClickListener { viewModel.startEvents.emitInScope(viewModel, Unit) }
            stepClose.setOnClickListener { viewModel.stopEvents.emitInScope(viewModel, Unit) }
            stepTimer.setOnClickListener { viewModel.resetEvents.emitInScope(viewModel, Unit) }
        }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentStepBinding(null, view)
    }
}
