package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.recipe.items.ToolsSubtitleItem

/** Data binding of item_recipe_tools_subtitle: the title of a group of ingredients. */
class ItemRecipeToolsSubtitleBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<ToolsSubtitleItem>(bindingComponent, root, ToolsSubtitleItem::class.java) {
    val title = root as TextView

    override fun bind(item: ToolsSubtitleItem?) {
        title.text = item?.title
    }
}
