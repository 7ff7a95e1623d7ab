package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.recipe.items.DescriptionItem
import com.garritia.tdg.R
import com.google.android.material.button.MaterialButton

/**
 * Data binding of item_recipe_description: the recipe's title, its total time once the full
 * recipe is known, and the cooking mode button (shown when the recipe has steps).
 */
class ItemRecipeDescriptionBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<DescriptionItem>(bindingComponent, root, DescriptionItem::class.java) {
    val title: TextView = root.requireViewById<TextView>(R.id.title)
    val time: TextView = root.requireViewById<TextView>(R.id.time)
    val cookingMode: MaterialButton = root.requireViewById<MaterialButton>(R.id.cooking_mode)

    init {
        cookingMode.setOnClickListener { viewModel?.onCookingMode() }
    }

    override fun bind(item: DescriptionItem?) {
        title.text = item?.title
        val minutes = item?.totalMinutes
        time.visibility = if (minutes == null) View.GONE else View.VISIBLE
        time.text = minutes?.let { root.resources.getQuantityString(R.plurals.minute, it.toInt(), it.toInt()) }
        cookingMode.visibility = if (item?.canCook == true) View.VISIBLE else View.GONE
    }
}
