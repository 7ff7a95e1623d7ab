/*
 * Shows the serving the nutrition values are for, and hides the view when the item has no serving
 * quantity.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.recipe.items.NutritionHeaderItem
import com.garritia.tdg.R

/** Data binding of item_recipe_nutritional_header: the nutrition section's title and the serving its values are for. */
class ItemRecipeNutritionalHeaderBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<NutritionHeaderItem>(bindingComponent, root, NutritionHeaderItem::class.java) {
    val serving: TextView = root.requireViewById<TextView>(R.id.serving)

    override fun bind(item: NutritionHeaderItem?) {
        val quantity = item?.serving?.quantity
        serving.visibility = if (quantity == null) View.GONE else View.VISIBLE
        serving.text = quantity?.let {
            // A quantity of 2 takes the plural name, while 1 or less takes the singular. A missing
            // name becomes empty text in recipe_nutrition_serving.
            val name = (if (it > 1) item?.serving?.plural else item?.serving?.singular).orEmpty()
            root.resources.getString(R.string.recipe_nutrition_serving, it, name)
        }
    }
}
