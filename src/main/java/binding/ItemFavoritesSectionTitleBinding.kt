package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.binding.ItemStateBinding

/**
 * Data binding of item_favorites_section_title: the title row of a favorites section's list, which
 * its adapter hands the section's name.
 */
class ItemFavoritesSectionTitleBinding(bindingComponent: DataBindingComponent?, root: View) : ItemStateBinding<String>(bindingComponent, root, String::class.java) {
    val title = root as TextView

    override fun bind(item: String?) {
        title.text = item
    }
}
