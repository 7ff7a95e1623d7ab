package app.list2

import androidx.lifecycle.ViewModel
import com.garritia.tdg.R
import kotlinx.coroutines.flow.Flow

/**
 * A view model that hands a list its rows.
 */
abstract class BaseListViewModel<T> : ViewModel() {

    abstract val itemsFlow: Flow<List<Container<*>>>

    /** The view types of the data rows; the other rows (progress, error, padding) carry no item. */
    open val viewTypes: IntArray = intArrayOf(R.id.el_classic_view_type)

    open fun createItem(index: Int, size: Int, item: T): Container<T> = Container(item, index)

    /** Whether two rows stand for the same item: data rows by content, the others by equality. */
    open fun isSameContent(oldItem: Container<*>, newItem: Container<*>): Boolean =
        if (oldItem.type == newItem.type && oldItem.type in viewTypes) oldItem.content == newItem.content
        else oldItem == newItem

    /** The list now shows the rows from [firstVisiblePosition] to [lastVisiblePosition]. */
    open fun onItemsChanged(firstVisiblePosition: Int, lastVisiblePosition: Int) {}
}
