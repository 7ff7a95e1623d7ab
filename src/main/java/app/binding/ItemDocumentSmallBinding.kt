/*
 * Binds a DocumentItem's picture and title into two required views. The click listener is set once
 * in init and reads the current viewModel when tapped, so binding a new item needs no new
 * listener.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.garritia.tdg.R
import com.gardenor.food.daldaLor.highlights.DocumentItem
import com.gardenor.food.design.DesignImageView

/** Data binding of item_document_small: a brand channel document's picture and title; a tap opens its address. */
class ItemDocumentSmallBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<DocumentItem>(bindingComponent, root, DocumentItem::class.java) {
    val image: DesignImageView = root.requireViewById<DesignImageView>(R.id.image)
    val title: TextView = root.requireViewById<TextView>(R.id.title)

    init {
        // An item with a null uri ignores the tap.
        root.setOnClickListener { viewModel?.let { item -> item.uri?.let { item.listener.onClick(it) } } }
    }

    override fun bind(item: DocumentItem?) {
        image.setImage(item?.image)
        title.text = item?.title
    }
}
