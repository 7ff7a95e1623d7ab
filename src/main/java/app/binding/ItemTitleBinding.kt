package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent

/** Data binding of a list's section title (item_title): the text it is handed. */
class ItemTitleBinding(bindingComponent: DataBindingComponent?, root: View) : ItemStateBinding<String>(bindingComponent, root, String::class.java) {
    val title = root as TextView

    override fun bind(item: String?) {
        title.text = item
    }
}
