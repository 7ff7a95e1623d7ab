/*
 * Loads a Play Billing setup from resources (enabled SKU types, SKU lists per type, consumable
 * SKUs), queries purchases and SKU details through a BillingClient supplied by callers, and
 * publishes the results as flows. queryPurchases and updatePurchases both hold purchasesMutex,
 * keep only PURCHASED entries, publish an immutable snapshot to purchasesState and then pass the
 * same purchases to emitPurchases. querySkuDetails holds a separate mutex and replaces
 * skuDetailsState. Consumers read subsPurchases, which hides purchases whose token is in the set
 * carried by skuChannel, and subsSkuDetails, which holds subscription details only.
 */
package app.billing

import android.content.Context
import android.util.Log
import androidx.collection.ArraySet
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ListMultimap
import com.google.common.collect.Multimap
import com.google.common.collect.Multimaps
import com.garritia.tdg.R
import coroutines.SkuChannel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import locator.ServiceLocator
import locator.ServiceNotFoundException
import locator.ServiceResolveException
import services.BillingService
import utils.DebugUtils

/**
 * Maps a BillingClient SKU type to the product ids configured for it.
 */
typealias SkuTypeToSkuListMappings = Map<String, List<String>>

private typealias SkuTypeToSkuDetailsMappings = ListMultimap<String, SkuDetails>

class BillingManager(context: Context) {

    companion object {

        private const val TAG = "BillingManager"

        @Volatile
        @JvmField
        var instance: BillingManager? = null
    }

    // DEBUG
    
    val showDebugInfo: Boolean
    init {
        // Logging needs both DebugUtils.isDebuggable to return true and the
        // core_billing_show_debug_info flag; if either is false, the purchase and SKU logs are
        // skipped.
        showDebugInfo = DebugUtils.isDebuggable(context) && context.resources.getBoolean(R.bool.core_billing_show_debug_info)
    }

    // SERVICE / LOCATOR

    internal val service: BillingService? = run {
        // Resolving the service is best effort: a missing locator or an unresolvable
        // BillingService leaves service null, and emitPurchases then makes no onPurchase calls.
        // Other exception types propagate out of the constructor.
        val locator = try {
            ServiceLocator.get(context)
        } catch (e: ServiceNotFoundException) {
            null
        }

        if (locator != null) {
            try {
                locator.get(BillingService::class.java)
            } catch (e: ServiceResolveException) {
                null
            }
        } else {
            null
        }
    }

    // CONFIG
    
    private val skuTypes: Set<String> = mutableSetOf<String>().apply {

        // A type is queried only when its enable flag is set; with both flags off, queryPurchases
        // and querySkuDetails send no requests and publish an empty snapshot.
        if (context.resources.getBoolean(R.bool.core_billing_subs_enable))
            add(BillingClient.SkuType.SUBS)

        if (context.resources.getBoolean(R.bool.core_billing_inapp_enable))
            add(BillingClient.SkuType.INAPP)

    }.toSet()

    // Both lists are read even for disabled types, so updatePurchases can still classify a
    // purchase of a disabled type, while querySkuDetails only reaches the types in skuTypes.
    private val skusByType: SkuTypeToSkuListMappings = mapOf(
            BillingClient.SkuType.SUBS to context.resources.getStringArray(R.array.core_billing_subs_skus).asList(),
            BillingClient.SkuType.INAPP to context.resources.getStringArray(R.array.core_billing_inapp_skus).asList()
    )

    private val subsSkus = skusByType[BillingClient.SkuType.SUBS] ?: emptyList()
    private val inappSkus = skusByType[BillingClient.SkuType.INAPP] ?: emptyList()
    internal val consumableSkus = context.resources.getStringArray(R.array.core_billing_consumable_skus)

    // PURCHASES

    private val purchasesState = MutableStateFlow<Multimap<String, Purchase>?>(null)
    internal val pendingQueries = ArraySet<String>()
    // Supplies the set of purchase tokens that purchases hides; combine emits nothing until both
    // this and purchasesState have produced a value.
    internal val skuChannel = SkuChannel<String>()

    // The filter is a live view over the immutable snapshot, so a new excluded set re-filters the
    // current snapshot without a new query. Example: a snapshot with tokens A and B and an
    // excluded set {A} yields only B.
    private val purchases: Flow<Multimap<String, Purchase>?> =
            purchasesState.combine(skuChannel) { purchases, excluded ->

                // Hide purchases whose key is in the excluded set
                purchases?.let {
                    Multimaps.filterValues(it) { purchase -> purchase != null && !excluded.contains(purchase.purchaseToken) }
                }
            }

    // Null until the first query or update publishes; after that, an empty list when there are no
    // subscriptions, because a multimap get returns an empty collection for a missing key.
    val subsPurchases: Flow<List<Purchase>?> = purchases.map { purchasesByType ->
        purchasesByType?.let {
            val subs: Collection<Purchase> = it[BillingClient.SkuType.SUBS]
            // The filtered view's get may not return a List, so the values are copied in that
            // case.
            subs as? List<Purchase> ?: subs.toList()
        }
    }

    // SKUS
    
    private val skuDetailsState = MutableStateFlow<SkuTypeToSkuDetailsMappings>(ImmutableListMultimap.of())

    // subsSkuDetails starts as an empty list because the initial state is an empty multimap.
    private val skuDetailsFlow: StateFlow<SkuTypeToSkuDetailsMappings> =
            skuDetailsState.asStateFlow()

    val subsSkuDetails: Flow<List<SkuDetails>> =
            skuDetailsFlow.map { it[BillingClient.SkuType.SUBS] ?: emptyList() }
    
    // SYNC

    private val skuDetailsMutex = Mutex()
    // Separate locks let a SKU details query run alongside a purchase refresh, while two purchase
    // refreshes never interleave; whichever takes the lock last sets the final snapshot.
    private val purchasesMutex = Mutex()

    // PURCHASES QUERY

    internal suspend fun queryPurchases(client: BillingClient) {

        purchasesMutex.withLock {

            // The per-type async blocks write into this one multimap concurrently, so it is
            // synchronized.
            val validPurchases = Multimaps.synchronizedListMultimap(ArrayListMultimap.create<String, Purchase>())

            coroutineScope {
                skuTypes.map { skuType ->

                    async {

                        val purchasesResponse = client.queryPurchasesAsync(skuType)
                        val billingResult = purchasesResponse.billingResult

                        // A failed type is logged and skipped while the other types are still
                        // published, so a partial failure gives a snapshot missing that type
                        // rather than an error.
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                            val purchases = purchasesResponse.purchasesList.filter {
                                // Exclude pending purchases
                                it.purchaseState == Purchase.PurchaseState.PURCHASED
                            }

                            validPurchases.putAll(skuType, purchases)
                        } else {
                            Log.w(TAG, "Unable to query purchases", BillingException(billingResult))
                        }
                    }
                }.awaitAll()
            }

            if (showDebugInfo)
                logPurchases(validPurchases)

            // Copied into an immutable multimap before publishing, so collectors never see the
            // builder change.
            purchasesState.value = ImmutableListMultimap.copyOf(validPurchases)

            // Runs while purchasesMutex is still held, so the next queryPurchases or
            // updatePurchases waits until every onPurchase call has finished.
            emitPurchases(client, validPurchases)
        }
    }

    // SKU DETAILS QUERY

    internal suspend fun querySkuDetails(client: BillingClient) {

        skuDetailsMutex.withLock {

            val skuDetailsByType = Multimaps.synchronizedListMultimap(ArrayListMultimap.create<String, SkuDetails>())

            coroutineScope {

                skuTypes.map { skuType ->

                    async {
                        val skuList = skusByType[skuType]
                        if (skuList.isNullOrEmpty()) {
                            // A type with no configured SKUs sends no request and contributes
                            // nothing.
                            return@async
                        }

                        val skus = ArrayList(skuList)
                        if (skuType == null) {
                            throw IllegalArgumentException("SKU type must be set")
                        }
                        // SKU details request parameters
                        val params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build()

                        val skuDetailsResponse = client.querySkuDetails(params)
                        val billingResult = skuDetailsResponse.billingResult

                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                            // A null details list is treated as empty.
                            skuDetailsByType.putAll(
                                    skuType,
                                    skuDetailsResponse.skuDetailsList ?: emptyList())

                        } else {
                            Log.w(TAG, "Unable to query SKU details for type $skuType", BillingException(billingResult))
                        }
                    }
                }.awaitAll()
            }

            if (showDebugInfo) {

                Log.d(TAG, "SKUs found : " + skuDetailsByType.values().joinToString { it.sku })
            }

            // Replaces the whole map, so a type whose request failed drops out of subsSkuDetails
            // until a later successful query.
            skuDetailsState.value = ImmutableListMultimap.copyOf(skuDetailsByType)
        }
    }

    // UPDATE PURCHASE LIST

    internal suspend fun updatePurchases(client: BillingClient, purchasesList: List<Purchase>) {

        purchasesMutex.withLock {

            val validPurchases = purchasesList.filter {
                // Exclude pending purchases
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            }

            // A purchase that matches any subscription SKU goes under SUBS even if it also matches
            // an inapp SKU. A purchase that matches neither list is dropped, so it is neither
            // published nor emitted. Example: skus [x] with x only in inappSkus lands under INAPP.
            val purchasesWithType = ArrayListMultimap.create<String, Purchase>().apply {
                validPurchases.forEach { purchase ->
                    when {
                        purchase.skus.any { subsSkus.contains(it) } -> {
                            put(BillingClient.SkuType.SUBS, purchase)
                        }
                        purchase.skus.any { inappSkus.contains(it) } -> {
                            put(BillingClient.SkuType.INAPP, purchase)
                        }
                    }
                }
            }

            if (showDebugInfo)
                logPurchases(purchasesWithType)

            // Unlike queryPurchases, this replaces the snapshot with only the given list, so
            // purchases not in purchasesList vanish from subsPurchases until the next query.
            purchasesState.value = ImmutableListMultimap.copyOf(purchasesWithType)

            emitPurchases(client, purchasesWithType)
        }
    }

    // DISPATCH

    private suspend fun emitPurchases(
            client: BillingClient,
            purchases: ListMultimap<String, Purchase>
    ) {

        // supervisorScope returns only after every coroutine started in it completes, and one
        // child's failure does not cancel the others; the onPurchase calls below start only after
        // that.
        supervisorScope {
            processPurchasesBatch(purchases.values(), this@BillingManager)
            with(ProcessPurchasesLauncher(client, purchases, this@BillingManager)) { launchPurchases() }
        }

        coroutineScope {
            // Each purchase gets its own concurrent onPurchase call. If one throws, coroutineScope
            // cancels the rest and rethrows to the caller; withLock still releases the mutex. When
            // service is null the calls do nothing.
            purchases.values().map { purchase ->
                async {
                    service?.onPurchase(purchase)
                }
            }.awaitAll()
        }
    }

    // DEBUG

    private fun logPurchases(purchases: ListMultimap<String, Purchase>) {

        // Lists the distinct SKUs across all purchases, so a SKU held by two purchases appears
        // once.
        Log.d(TAG, "Purchases found for skus ${purchases.values().asSequence().flatMap { it.skus }.toSet().joinToString()}")
    }

}
