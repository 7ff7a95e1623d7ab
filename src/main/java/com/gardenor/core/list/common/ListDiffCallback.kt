/*
 * Tells DiffUtil whether two list containers are the same entry and whether their content changed.
 * Containers of the same type that is listed in viewTypes are compared through their wrapped
 * content, and every other pair falls back to container equality.
 */
package com.gardenor.core.list.common

import androidx.recyclerview.widget.DiffUtil
import com.garritia.tdg.R
import app.list2.Container
import app.list2.ListItem

class ListDiffCallback<T> : DiffUtil.ItemCallback<Container<T>>() {

    /**
     * Only containers of these view types get the content-based comparison.
     */
    val viewTypes = intArrayOf(R.id.el_classic_view_type)

    override fun areItemsTheSame(oldItem: Container<T>, newItem: Container<T>): Boolean {
        return if (oldItem.type == newItem.type && oldItem.type in viewTypes) {
            // same tracked view type, let the wrapped items compare themselves
            oldItem.isSameContent(newItem, false)
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: Container<T>, newItem: Container<T>): Boolean {
        return if (oldItem.type == newItem.type && oldItem.type in viewTypes) {
            // same tracked view type, compare the wrapped items by equality
            oldItem.isSameContent(newItem, true)
        } else {
            oldItem == newItem
        }
    }

    private fun Container<*>.isSameContent(other: Container<*>, equalsOnly: Boolean): Boolean {
        val thisItem = content
        val otherItem = other.content
        // When either content is null, the two match only if both are null.
        if (thisItem == null || otherItem == null) {
            return thisItem === otherItem
        }
        if (thisItem === otherItem) {
            return true
        }
        // Identity checks use ListItem.hasSameContent, while content checks and non-ListItem
        // content use equals.
        return if (!equalsOnly && thisItem is ListItem && otherItem is ListItem) {
            thisItem.hasSameContent(otherItem)
        } else {
            thisItem.equals(otherItem)
        }
    }
}
