/*
 * Callback through which a product list cell asks to open a product.
 */
package com.garritia.tdg.view.channel.lists.products

import com.garritia.tdg.data.models.Product

interface ProductActionListener {
    fun openProduct(product: Product)
}
