package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import app.recipe.items.ToolItemState
import com.garritia.tdg.R
import com.gardenor.food.design.DesignImageView

/**
 * Data binding of item_tool: an ingredient or utensil, its picture (where its list shows
 * pictures), its label, and an ingredient's quantity for the portions chosen (followed as they
 * change) with its unit.
 */
class ItemToolBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<ToolItemState>(bindingComponent, root, ToolItemState::class.java, 1) {
    val image: DesignImageView = root.requireViewById<DesignImageView>(R.id.image)
    val label: TextView = root.requireViewById<TextView>(R.id.label)
    val quantity: TextView = root.requireViewById<TextView>(R.id.quantity)

    override fun bind(item: ToolItemState?) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item?.scaledAmount)
        image.visibility = if (item?.showDetails == true) View.VISIBLE else View.GONE
        image.setImage(item?.icon)
        label.text = item?.tool?.label
        val amount = item?.scaledAmount?.value?.toDouble()
        val unit = item?.ingredient?.unit?.let { (if (amount != null && amount > 1) it.plural else it.singular) ?: it.abbreviation }
        quantity.visibility = if (amount == null) View.GONE else View.VISIBLE
        quantity.text = amount?.let {
            val number = if (it % 1.0 == 0.0) it.toLong().toString() else "%.1f".format(it)
            listOfNotNull(number, unit).joinToString(" ")
        }
    }
}
