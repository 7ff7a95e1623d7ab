/*
 * Looks up one radio button per SortOrder entry by that entry's id. Each rebind checks the button
 * matching the view model's selectedSortId and gives every button a click listener for the current
 * view model. A click writes the button's id into selectedSortId and emits the matching SortOrder
 * on sortEvents, so tapping the checked order emits again. No flow is registered, so a selection
 * changed elsewhere shows only after invalidateAll or a new view model.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.coroutines.emitInScope
import com.garritia.tdg.R
import search.sort.SortViewModel
import sorting.SortOrder

/**
 * Data binding of dialog_search_sort: the order the view model holds is checked, and a tap on an
 * order (the same one too) sends it as the view model's sort event.
 */
class DialogSearchSortBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * requireViewById throws when the layout lacks a view for any entry, so the enum and the
     * layout must stay in step.
     */
    val buttons: List<RadioButton> = SortOrder.entries.map { ViewCompat.requireViewById(root, it.id) }

    private var dirty = true

    var viewModel: SortViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
    }

    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        // Without a view model the buttons keep their last checked state and listeners.
        val viewModel = viewModel ?: return
        buttons.forEach { button ->
            button.isChecked = button.id == viewModel.selectedSortId.value
            button.setOnClickListener {
                viewModel.selectedSortId.value = button.id
                viewModel.sortEvents.emitInScope(viewModel, SortOrder.of(button.id))
            }
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogSearchSortBinding =
            DialogSearchSortBinding(null, inflater.inflate(R.layout.dialog_search_sort, null, false))
    }
}
