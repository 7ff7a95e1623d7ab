/*
 * Binds the filter screen to a FilterSelectionViewModel using one dirty flag instead of bit flags.
 * Setting the view model, directly or through setVariable, marks the binding dirty and requests a
 * rebind. executeBindings then clears the flag, hands the view model to the filters view and
 * installs both button listeners. No flow is observed, since the local field count is zero.
 */
package app.binding

import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import app.search.filter.validate
import com.garritia.tdg.BR
import com.garritia.tdg.R
import com.gardenor.food.search.advanced.filter.FilterSelectionViewModel
import com.gardenor.food.search.advanced.filter.FiltersView
import kotlinx.coroutines.launch

/**
 * Data binding of activity_search_filters: the sections of the view model, the button that applies
 * the selection and the one that clears it.
 */
class ActivitySearchFiltersBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * requireViewById throws when the id is absent, so a layout missing any of the three views
     * fails at construction.
     */
    val filtersView: FiltersView = ViewCompat.requireViewById<FiltersView>(root, R.id.filters_view)
    val validateButton: Button = ViewCompat.requireViewById<Button>(root, R.id.validate_button)
    val clearButton: Button = ViewCompat.requireViewById<Button>(root, R.id.clear_button)

    private var dirty = true

    var viewModel: FilterSelectionViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        // The cast throws ClassCastException for a value of another type, while null passes and
        // clears the view model.
        viewModel = value as FilterSelectionViewModel?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        // The flag is cleared before the view model is read, so a set that arrives during this run
        // marks the binding dirty again and gets its own rebind.
        synchronized(this) { dirty = false }
        val viewModel = viewModel
        filtersView.setViewModel(viewModel)
        // The listeners capture the view model read above, so with a null one both taps do
        // nothing.
        validateButton.setOnClickListener { viewModel?.run { viewModelScope.launch { validate() } } }
        clearButton.setOnClickListener { viewModel?.run { viewModelScope.launch { applyEvents.emit(Unit) } } }
    }

    companion object {
        @JvmStatic
        fun bind(root: View): ActivitySearchFiltersBinding = ActivitySearchFiltersBinding(null, root)
    }
}
