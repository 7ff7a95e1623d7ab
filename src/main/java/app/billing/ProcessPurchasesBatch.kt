/*
 * Verifies a batch of purchases concurrently and records each purchase token in the manager's
 * pendingQueries and skuChannel according to whether verification fails.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.processPurchasesBatch(items: Iterable<Purchase>, manager: BillingManager) {
    // Starts one async verification per purchase and suspends until all finish; awaitAll rethrows
    // the first failure among them.
    items.map { async { it.verifyPurchase(manager) } }.awaitAll()
}

private suspend fun Purchase.verifyPurchase(manager: BillingManager) {
    val purchaseToken = this.purchaseToken
    // Tokens already recorded in pendingQueries are skipped without touching either collection.
    if (manager.pendingQueries.contains(purchaseToken)) return
    
    // Without a verification service the purchase counts as valid
    if (manager.service?.verify(this) == false) {
        if (manager.showDebugInfo) {
            Log.d("BillingManager", "Invalid signature for purchase with SKUs ${skus.joinToString()}")
        }
        manager.pendingQueries.remove(purchaseToken)
        manager.skuChannel += purchaseToken
    } else {
        if (manager.showDebugInfo) {
            Log.d("BillingManager", "Valid signature for purchase with SKUs ${skus.joinToString()}")
        }
        // A valid token enters pendingQueries, so later batches skip it.
        manager.pendingQueries += purchaseToken
        manager.skuChannel -= purchaseToken
    }
}
