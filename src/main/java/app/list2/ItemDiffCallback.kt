/*
 * Decides for the list's diffing whether two rows are the same item, which the view model answers,
 * and whether their contents match.
 */
package app.list2

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(private val viewModel: BaseListViewModel<*>) : DiffUtil.ItemCallback<Container<*>>() {

    override fun areItemsTheSame(oldItem: Container<*>, newItem: Container<*>): Boolean {
        return viewModel.isSameContent(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: Container<*>, newItem: Container<*>): Boolean {
        // Rows of a type the view model lists are compared by content alone. All other rows are
        // compared by full container equality.
        return if (oldItem.type == newItem.type && oldItem.type in viewModel.viewTypes) {
            oldItem.content == newItem.content
        } else {
            oldItem == newItem
        }
    }
}
