/*
 * Binds the step-by-step screen by hand on ViewDataBinding. It looks up the pager and the timer
 * popup. It then forwards the lifecycle owner, the view model and each binding pass to the nested
 * timer binding, which holds all of the screen's bound expressions.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.binding.TimerBinding
import com.garritia.tdg.R
import com.gardenor.food.recipe.timer.TimerViewModel

/**
 * Binding of activity_step_by_step: the steps' pager, and the timer bar bound to the screen's
 * [timerViewModel].
 */
class ActivityStepByStepBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * requireViewById throws if the id is absent, so a wrong layout fails when the binding is
     * built.
     */
    val pager: ViewPager2 = ViewCompat.requireViewById(root, R.id.pager)
    val timer: TimerBinding = TimerBinding.bind(ViewCompat.requireViewById(root, R.id.timer_popup))

    var timerViewModel: TimerViewModel?
        get() = timer.viewModel
        set(value) {
            timer.viewModel = value
        }

    init {
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root)
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The timer's bound data only observes with a lifecycle owner, so the owner is passed down
        // as well.
        timer.lifecycleOwner = lifecycleOwner
    }

    override fun invalidateAll() = timer.invalidateAll()

    override fun hasPendingBindings(): Boolean = timer.hasPendingBindings()

    /**
     * No variables are declared at this level, so every setVariable call reports unhandled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = timer.executePendingBindings()

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityStepByStepBinding(null, view)
    }
}
