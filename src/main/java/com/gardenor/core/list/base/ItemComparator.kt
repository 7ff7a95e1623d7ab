/*
 * DiffUtil callback for Container rows that hands both checks to the view model, so each
 * AbstractListViewModel subclass decides how its rows are matched.
 */
package com.gardenor.core.list.base

import androidx.recyclerview.widget.DiffUtil

internal class ItemComparator(
        private val viewModel: AbstractListViewModel<*>,
) : DiffUtil.ItemCallback<Container<*>>() {
    override fun areItemsTheSame(oldItem: Container<*>, newItem: Container<*>): Boolean {
        return viewModel.areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: Container<*>, newItem: Container<*>): Boolean {
        return viewModel.areContentsTheSame(oldItem, newItem)
    }
}
