package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.recipe.items.RecipeSectionsState

/** Data binding of item_recipe_single_tool_title: the title of the recipe's one tools list (its ingredients or its utensils). */
class ItemRecipeSingleToolTitleBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<RecipeSectionsState>(bindingComponent, root, RecipeSectionsState::class.java) {
    val title = root as TextView

    override fun bind(item: RecipeSectionsState?) {
        title.text = item?.availableSections?.firstOrNull()?.let { root.resources.getString(it.label) }
    }
}
