package app.billing

import billingclient.AcknowledgeListener
import billingclient.AcknowledgeParams
import billingclient.BillingClientWrapper
import billingclient.ConsumeListener
import billingclient.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.common.collect.q1_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ProcessPurchasesLauncher(
    private val client: BillingClientWrapper,
    private val purchases: q1_2<String, Purchase>,
    private val manager: BillingManager
) {
    fun CoroutineScope.launchPurchases() = launch {
        coroutineScope {
            purchases.d()
                .map { async { acknowledgePurchase(it) } }
                .awaitAll()
        }
    }

    private suspend fun acknowledgePurchase(it: Map.Entry<String, Purchase>) {
        val type = it.key
        val purchase = it.value

        if (type == "inapp" && purchase.skus.any { sku -> sku in manager.consumableSkus }) {
            val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
            val consumeParams = ConsumeParams().apply { purchaseToken = token }
            val deferred = CompletableDeferred<Unit>()
            client.consume(consumeParams, ConsumeListener(deferred))
            deferred.await()
        } else if (!purchase.c.optBoolean("acknowledged", true)) {
            val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
            val acknowledgeParams = AcknowledgeParams().apply { purchaseToken = token }
            val deferred = CompletableDeferred<Unit>()
            client.acknowledge(acknowledgeParams, AcknowledgeListener(deferred))
            deferred.await()
        }
    }
}
