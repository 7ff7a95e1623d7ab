/*
 * Shows one nutrition property. Its type supplies the string resources for the label and the unit,
 * and the value text joins the item's formatted value, a space and that unit.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.recipe.items.NutritionPropertyItem
import com.garritia.tdg.R

/** Data binding of item_recipe_nutritional_value: one nutrition value, its label over its amount and unit. */
class ItemRecipeNutritionalValueBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<NutritionPropertyItem>(bindingComponent, root, NutritionPropertyItem::class.java) {
    val label: TextView = root.requireViewById<TextView>(R.id.label)
    val value: TextView = root.requireViewById<TextView>(R.id.value)

    override fun bind(item: NutritionPropertyItem?) {
        label.text = item?.let { root.resources.getString(it.type.labelRes) }
        // A null item clears both texts.
        value.text = item?.let { "${it.formattedValue} ${root.resources.getString(it.type.unitRes)}" }
    }
}
