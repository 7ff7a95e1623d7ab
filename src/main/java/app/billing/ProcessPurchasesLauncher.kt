/*
 * Completes every purchase in a multimap keyed by product type. Consumable in-app purchases are
 * consumed, and any other purchase that is not yet acknowledged is acknowledged. launchPurchases
 * starts one coroutine that issues all these calls in parallel.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.google.common.collect.ListMultimap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ProcessPurchasesLauncher(
    private val client: BillingClient,
    private val purchases: ListMultimap<String, Purchase>,
    private val manager: BillingManager
) {
    /**
     * Declared as a CoroutineScope extension inside the class, so callers need this instance in
     * scope, for example with(launcher) { scope.launchPurchases() }. The returned Job completes
     * once every entry is processed, and the inner coroutineScope cancels the remaining calls if
     * one throws.
     */
    fun CoroutineScope.launchPurchases() = launch {
        coroutineScope {
            purchases.entries()
                .map { async { acknowledgePurchase(it) } }
                .awaitAll()
        }
    }

    private suspend fun acknowledgePurchase(it: Map.Entry<String, Purchase>) {
        val type = it.key
        val purchase = it.value

        // Consumption needs the key "inapp" and at least one SKU listed in consumableSkus; an
        // inapp purchase with no consumable SKU falls through to acknowledgement.
        if (type == "inapp" && purchase.skus.any { sku -> sku in manager.consumableSkus }) {
            // A null token throws IllegalArgumentException, which fails the surrounding
            // coroutineScope.
            val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
            client.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(token).build())
        } else if (!purchase.isAcknowledged) {
            val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build())
        }
    }
}
