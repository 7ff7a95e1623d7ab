package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBindingKtx
import app.recipe.items.PortionsItem
import com.garritia.tdg.R
import com.gardenor.food.design.CountView

/**
 * Data binding of item_recipe_serving: the count of portions, which the member changes where the
 * recipe allows it; the count chosen goes back to the item (the ingredients scale by it) and is
 * followed as it changes.
 */
class ItemRecipeServingBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<PortionsItem>(bindingComponent, root, PortionsItem::class.java, 1) {
    val count: CountView = root.requireViewById<CountView>(R.id.count)

    init {
        count.countInverseBindingListener = InverseBindingListener { viewModel?.onCountChanged(count.getCount()) }
    }

    override fun bind(item: PortionsItem?) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item?.count)
        if (item == null) return
        count.setCanChangeQuantity(item.canChangePortion)
        count.setQuantityDescription(item.serving.plural ?: item.serving.singular)
        if (count.getCount() != item.shownCount) count.setCount(item.shownCount)
    }
}
