package app.binding

import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import com.garritia.tdg.R
import com.gardenor.core.list.BR
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import search.bindFilterButton

/**
 * Data binding of header_filters (the search results' filter header): the four quick filter
 * buttons follow their states, the filters button shows how many filters are active and opens the
 * filter screen, the sort button opens the sort choices.
 */
class HeaderFiltersBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 5) {
    val filters: Button = ViewCompat.requireViewById(root, R.id.filters)
    val sort: Button = ViewCompat.requireViewById(root, R.id.sort)
    val seasonal: Button = ViewCompat.requireViewById(root, R.id.seasonal)
    val cheap: Button = ViewCompat.requireViewById(root, R.id.cheap)
    val quick: Button = ViewCompat.requireViewById(root, R.id.quick)
    val easy: Button = ViewCompat.requireViewById(root, R.id.easy)

    private var dirty = true

    var filterState: AdvancedFilterState? = null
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
        filterState = value as AdvancedFilterState?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirty = true }
        return true
    }

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        val state = filterState
        val flows = listOf(state?.seasonalState, state?.cheapState, state?.quickState, state?.easyState, state?.activeFilterCount)
        flows.forEachIndexed { id, flow -> ViewDataBindingKtx.updateStateFlowRegistration(this, id, flow) }
        state ?: return
        seasonal.bindFilterButton(state.seasonalState.value, state.viewModel)
        cheap.bindFilterButton(state.cheapState.value, state.viewModel)
        quick.bindFilterButton(state.quickState.value, state.viewModel)
        easy.bindFilterButton(state.easyState.value, state.viewModel)
        val count = state.activeFilterCount.value
        filters.text = root.context.getString(R.string.search_filters) + if (count > 0) " ($count)" else ""
        filters.isActivated = count > 0
        filters.setOnClickListener { state.viewModel.onApplyFilters() }
        sort.setOnClickListener { state.viewModel.onSortClicked() }
    }
}
