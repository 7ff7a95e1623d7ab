/*
 * Binds the search filter header to an AdvancedFilterState. Each bind registers the state's four
 * quick filter flows and its active filter count, so that their later values are observed. It then
 * pushes their current values into the buttons and wires the filters and sort buttons to the
 * state's view model.
 */
package app.binding

import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import com.garritia.tdg.R
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import search.bindFilterButton

/**
 * Data binding of header_filters (the search results' filter header): the four quick filter
 * buttons follow their states, the filters button shows how many filters are active and opens the
 * filter screen, the sort button opens the sort choices.
 */
class HeaderFiltersBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<AdvancedFilterState>(bindingComponent, root, AdvancedFilterState::class.java, 5) {
    val filters: Button = ViewCompat.requireViewById(root, R.id.filters)
    val sort: Button = ViewCompat.requireViewById(root, R.id.sort)
    val seasonal: Button = ViewCompat.requireViewById(root, R.id.seasonal)
    val cheap: Button = ViewCompat.requireViewById(root, R.id.cheap)
    val quick: Button = ViewCompat.requireViewById(root, R.id.quick)
    val easy: Button = ViewCompat.requireViewById(root, R.id.easy)

    override fun bind(item: AdvancedFilterState?) {
        // The list order fixes each flow's local id, 0 to 4: seasonal, cheap, quick, easy, then
        // count. With a null item every entry is null, so all five registrations are cleared.
        val flows = listOf(item?.seasonalState, item?.cheapState, item?.quickState, item?.easyState, item?.activeFilterCount)
        flows.forEachIndexed { id, flow -> ViewDataBindingKtx.updateStateFlowRegistration(this, id, flow) }
        // Registrations are updated before this return, so a null item still drops the previous
        // state's flows.
        item ?: return
        seasonal.bindFilterButton(item.seasonalState.value, item.viewModel)
        cheap.bindFilterButton(item.cheapState.value, item.viewModel)
        quick.bindFilterButton(item.quickState.value, item.viewModel)
        easy.bindFilterButton(item.easyState.value, item.viewModel)
        val count = item.activeFilterCount.value
        // With a count of 3 the label is the search_filters string followed by " (3)". At 0 there
        // is no suffix and the button is not activated.
        filters.text = root.context.getString(R.string.search_filters) + if (count > 0) " ($count)" else ""
        filters.isActivated = count > 0
        filters.setOnClickListener { item.viewModel.onApplyFilters() }
        sort.setOnClickListener { item.viewModel.onSortClicked() }
    }
}
