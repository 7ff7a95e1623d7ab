/*
 * Adapts the view model's loadItem to a two-argument function, passing the captured list's size.
 */
package com.gardenor.core.list.common

internal class ItemLoadingLambda(private val viewModel: ListViewModel<Any>, private val items: List<Any>) : (Int, Any?) -> Any? {
    override fun invoke(id: Int, item: Any?) = viewModel.loadItem(id, items.size, item)
}
