/*
 * Holds the data for a RecyclerView list of Container rows and decides how DiffUtil compares them.
 * Containers whose type is in classicTypes are unwrapped, and their contents are compared through
 * the T overloads, where Indexed items match by id. Any other container is compared with data
 * class equality.
 */
package com.gardenor.core.list.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.gardenor.core.list.R

abstract class AbstractListViewModel<T> : ViewModel() {

    abstract val visibleData: LiveData<List<Container<*>>>
    abstract val empty: LiveData<Boolean>
    /**
     * Does nothing by default. VisibleItemsScrollListener calls it with the first and last visible
     * adapter positions whenever either changes.
     */
    open fun onVisibleItemsChanged(firstVisiblePosition: Int, lastVisiblePosition: Int) {}

    /**
     * View types whose content is compared through [areItemsTheSame] and [areContentsTheSame] on the contained items
     */
    open val classicTypes = intArrayOf(R.id.el_classic_view_type)

    open fun areItemsTheSame(oldItem: Container<*>, newItem: Container<*>): Boolean =
            if (oldItem.type == newItem.type && oldItem.type in classicTypes) {
                checkSameType(oldItem, newItem, ::areItemsTheSame)
            } else {
                oldItem == newItem
            }

    /**
     * Matching by id lets DiffUtil treat an edited Indexed item as the same row, so the row is
     * updated rather than removed and re-inserted.
     */
    protected open fun areItemsTheSame(oldItem: T, newItem: T): Boolean = if (oldItem is Indexed<*> && newItem is Indexed<*>) {
        oldItem.id == newItem.id
    } else {
        oldItem == newItem
    }

    open fun areContentsTheSame(oldItem: Container<*>, newItem: Container<*>): Boolean =
            if (oldItem.type == newItem.type && oldItem.type in classicTypes) {
                checkSameType(oldItem, newItem, ::areContentsTheSame)
            } else {
                oldItem == newItem
            }

    protected open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    private fun checkSameType(oldItem: Container<*>, newItem: Container<*>, check: (T, T) -> Boolean): Boolean {
        val oldItemContent = oldItem.content
        val newItemContent = newItem.content
        // A null content on either side counts as different, so classic containers without content
        // never match.
        return if (oldItemContent != null && newItemContent != null) {
            @Suppress("UNCHECKED_CAST")
            check.invoke(oldItemContent as T, newItemContent as T)
        } else {
            false
        }
    }
}
