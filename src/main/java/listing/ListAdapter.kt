/*
 * Diffs and binds a list screen's rows. A row's view type is its container's type. Binding hands
 * the container's content to the holder, and recycling unbinds it. Two rows are the same item when
 * type and index match, and container equality decides whether their content changed.
 */
package listing

import androidx.recyclerview.widget.DiffUtil
import app.list2.BindingViewHolder
import app.list2.Container

/** The adapter of a list screen (listfragment.BaseListFragment): the rows of its view model, each a [Container]. */
abstract class ListAdapter : androidx.recyclerview.widget.ListAdapter<Container<*>, BindingViewHolder>(Rows) {

    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) = holder.bind(getItem(position).content)

    override fun onViewRecycled(holder: BindingViewHolder) = holder.unbind()

    private object Rows : DiffUtil.ItemCallback<Container<*>>() {
        override fun areItemsTheSame(oldItem: Container<*>, newItem: Container<*>) = oldItem.type == newItem.type && oldItem.index == newItem.index
        override fun areContentsTheSame(oldItem: Container<*>, newItem: Container<*>) = oldItem == newItem
    }
}
