/*
 * Shows one timer keypad key from its KeyBinding and passes taps on it to that binding's listener.
 * A new KeyBinding marks only the label for redraw. The click listener is attached once, on the
 * first pass, and reads the current KeyBinding when tapped.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garritia.tdg.R
import com.gardenor.core.list.BR
import com.gardenor.food.recipe.timer.config.KeyBinding
import com.gardenor.food.recipe.timer.config.TimerConfig

/**
 * Data binding of one key of the timer keypad (item_timer_key): a digit, "00" or the erase key;
 * a tap hands the key to the keypad's listener.
 */
class ItemTimerKeyBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val key = root as Button

    // Bit 0: the key, bit 1: the listener is to be attached.
    private var dirtyFlags = -1L

    internal var viewModel: KeyBinding? = null
        set(value) {
            field = value
            // Only bit 1 is set, because the listener reads viewModel at click time and needs no
            // reattaching.
            synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            requestRebind()
        }

    init {
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 3L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        // A value that is not a KeyBinding makes the cast throw.
        viewModel = value as KeyBinding?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0L } }
        if (flags and 1L != 0L) {
            // Example: a NumberConfig of 7 shows 7; a null view model or any other key type leaves
            // no text.
            key.text = when (val value = viewModel?.key) {
                is TimerConfig.NumberConfig -> value.number.toString()
                is TimerConfig.OffConfig -> "00"
                is TimerConfig.NoneConfig -> root.resources.getString(R.string.recipe_timer_configuration_erase)
                else -> null
            }
            // INVISIBLE rather than GONE keeps an empty key's place, so the other keys do not
            // shift.
            key.visibility = if (viewModel == null) View.INVISIBLE else View.VISIBLE
        }
        if (flags and 2L != 0L) {
            // A tap while viewModel is null does nothing.
            key.setOnClickListener { viewModel?.let { it.listener.onKeyClick(it.key) } }
        }
    }

    companion object {
        /**
         * The root of item_timer_key must be a Button, as the cast of key requires.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemTimerKeyBinding(null, inflater.inflate(R.layout.item_timer_key, parent, attachToParent))
    }
}
