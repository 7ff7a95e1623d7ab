package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.garritia.tdg.R
import com.gardenor.food.recipe.related.RelatedRecipeListView
import relatedrecipes.RelatedRecipesItem

/**
 * Data binding of item_related_recipes_container: the recipe page's row of related recipes, under
 * its title. It hands its item (the related recipes' list, RelatedRecipesItem) to the row's list
 * view (RelatedRecipeListView).
 */
class ItemRelatedRecipesContainerBinding(bindingComponent: DataBindingComponent?, root: View) : ItemStateBinding<RelatedRecipesItem>(bindingComponent, root, RelatedRecipesItem::class.java) {
    val title: TextView = root.requireViewById<TextView>(R.id.title)
    val list: RelatedRecipeListView = root.requireViewById<RelatedRecipeListView>(R.id.related_recipes_list)

    override fun bind(item: RelatedRecipesItem?) {
        list.viewModel = item
    }
}
