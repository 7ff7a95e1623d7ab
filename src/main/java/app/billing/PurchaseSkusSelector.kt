/*
 * Maps a purchase to its SKU list as a reusable function value.
 */
package app.billing

import com.android.billingclient.api.Purchase

internal object PurchaseSkusSelector : Function1<Purchase, ArrayList<String>> {
    override fun invoke(purchase: Purchase): ArrayList<String> {
        return purchase.skus
    }
}
