/*
 * Exposes one product's name, image and whether it is the first cell, and forwards open requests
 * to the listener.
 */
package com.garritia.tdg.view.channel.lists.products

import com.garritia.tdg.data.models.Product

class ProductItemViewModel(
    private val item: Product,
    index: Int,
    private val actionListener: ProductActionListener
) {
    val title = item.name
    val image = item.imageUrl
    val isFirst = index == 0

    fun open() {
        actionListener.openProduct(item)
    }
}
