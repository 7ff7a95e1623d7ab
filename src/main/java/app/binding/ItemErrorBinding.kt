package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.gardenor.core.list.common.ErrorItem

/** Data binding of a list's error row (item_error): a tap asks the list to load again. */
class ItemErrorBinding(bindingComponent: DataBindingComponent?, root: View) : ItemStateBinding<ErrorItem>(bindingComponent, root, ErrorItem::class.java) {
    override fun bind(item: ErrorItem?) {
        root.setOnClickListener(item?.let { View.OnClickListener { _ -> it.actionListener.refresh() } })
    }
}
