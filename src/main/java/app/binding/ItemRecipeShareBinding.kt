package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import app.recipe.items.ShareItem
import com.google.android.material.button.MaterialButton

/** Data binding of item_recipe_share: the button that shares the recipe (shown when it has an address). */
class ItemRecipeShareBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<ShareItem>(bindingComponent, root, ShareItem::class.java) {
    val share = root as MaterialButton

    init {
        share.setOnClickListener { viewModel?.onShare() }
    }

    override fun bind(item: ShareItem?) {
        share.visibility = if (item?.canShare == true) View.VISIBLE else View.GONE
    }
}
