/*
 * Drives the timer bar from a TimerViewModel's uiState flow: the bar shows only while the state is
 * Counting, with the remaining time and a pause or resume label. Setting viewModel, or an emission
 * of the watched flow, redraws the bar. The two buttons launch the pause toggle and the stop in
 * the view model's scope.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import app.timer.coroutines.StopTimerCoroutine
import app.timer.coroutines.TogglePauseCoroutine
import com.garritia.tdg.R
import com.gardenor.food.recipe.full.TimerTextView
import com.gardenor.food.recipe.timer.TimerState
import com.gardenor.food.recipe.timer.TimerViewModel
import kotlinx.coroutines.launch

/**
 * Data binding of the recipe screens' timer bar (timer_popup): shown while a timer counts, with
 * the time left; its buttons pause or resume the timer and cancel it.
 */
class TimerBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 1) {
    val timerPopup = root as LinearLayout
    val timerText: TimerTextView = ViewCompat.requireViewById<TimerTextView>(root, R.id.timer_text)
    val timerPause: Button = ViewCompat.requireViewById<Button>(root, R.id.timer_pause)
    val timerStop: Button = ViewCompat.requireViewById<Button>(root, R.id.timer_stop)

    // Bit 0: the timer's state, bit 1: the view model, bit 2: the listeners are to be attached.
    private var dirtyFlags = -1L

    var viewModel: TimerViewModel? = null
        set(value) {
            field = value
            synchronized(this) { dirtyFlags = dirtyFlags or 2L }
            requestRebind()
        }

    init {
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 7L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Local field 0 is the uiState flow registered in executeBindings.
        if (localFieldId != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        return true
    }

    override fun executeBindings() {
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0L } }
        val viewModel = viewModel
        // Mask 3 means that either a new state or a new view model re-reads uiState. Example: a
        // Counting state shows the bar with its duration, while any other state or a null view
        // model hides the bar and clears the time.
        if (flags and 3L != 0L) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel?.uiState)
            val state = viewModel?.uiState?.value
            timerPopup.visibility = if (state is TimerState.Counting) View.VISIBLE else View.GONE
            timerText.setTimerRemaining((state as? TimerState.Counting)?.duration)
            timerPause.setText(if (state is TimerState.Paused) R.string.recipe_timer_unpause else R.string.recipe_timer_pause)
        }
        if (flags and 4L != 0L) {
            // The listeners are attached only when invalidateAll sets bit 4. They read
            // this.viewModel at click time, so a later view model is used without reattaching, and
            // a null one ignores the tap.
            timerPause.setOnClickListener {
                // The coroutine runs in viewModelScope, so it outlives the view and is cancelled
                // when the view model is cleared.
                this.viewModel?.let { current -> current.viewModelScope.launch { TogglePauseCoroutine(current).execute() } }
            }
            timerStop.setOnClickListener {
                this.viewModel?.let { current -> current.viewModelScope.launch { StopTimerCoroutine(current).execute() } }
            }
        }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = TimerBinding(null, view)
    }
}
