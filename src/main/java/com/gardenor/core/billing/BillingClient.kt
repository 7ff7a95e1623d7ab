/*
 * Ties a Play Billing connection to a lifecycle. onCreate builds the client with pending purchases
 * enabled and this object as the purchase listener, starts connecting, and stores the client. Once
 * setup reports response code 0, SKU details and then active purchases are queried through
 * BillingManager in the activity's lifecycle scope. Successful purchase updates, and each resume
 * while the client is ready, also pass the client to BillingManager. onDestroy unregisters the
 * observer, ends a ready connection and clears the field, so requireClient throws before onCreate
 * or after onDestroy.
 */
package com.gardenor.core.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.BillingException
import app.billing.BillingManager
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.launch
import com.android.billingclient.api.BillingClient as PlayBillingClient

class BillingClient (val activity: Activity, private val listener: BillingManager) :
    PurchasesUpdatedListener,
    DefaultLifecycleObserver,
    BillingClientStateListener
{
    var billingClient: PlayBillingClient? = null
        private set

    override fun onCreate(owner: LifecycleOwner){
        val client =
            PlayBillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        client.startConnection(this)

        billingClient = client
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // Any other setup result does nothing here, and if the activity is not a LifecycleOwner
        // the queries are skipped.
        if (result.responseCode == 0) {
            if (listener.showDebugInfo) {
                Log.d(TAG, "Billing service connection successful")
            }

            (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                listener.querySkuDetails(requireClient())

                //here querying for active Purchases
                listener.queryPurchases(requireClient())
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == 0) {
            // The client is read once so the launched coroutine keeps using it even if onDestroy
            // clears the field later.
            val client = billingClient ?: return

            (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                listener.updatePurchases(client, purchases ?: emptyList())

            }
        } else {
            Log.w(TAG, "Error on purchases update", BillingException(result))
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onResume(owner: LifecycleOwner) {
        val client = requireClient()

        // The isReady check skips the query while the connection started in onCreate is still
        // pending, since setup completion runs its own purchase query.
        if (client.isReady) {
            owner.lifecycleScope.launch {
                listener.queryPurchases(requireClient())
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Do nothing
    }

    override fun onStop(owner: LifecycleOwner) {
        // Do nothing
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)

        billingClient?.let {
            if (it.isReady) {
                it.endConnection()
            }
        }

        billingClient = null
    }

    fun requireClient(): PlayBillingClient {
        return requireNotNull(billingClient)
    }

    companion object {
        private const val TAG = "BillingClient"
    }
}
