/*
 * Checks that purchase reports from the Play Billing callback reach BillingManager while the
 * client observes a live activity. purchase builds a Purchase from a JSON order with the given
 * token, and result builds a BillingResult with only a response code. After each report the main
 * looper is idled, so any hand-off posted there has run before the manager's purchase flow is
 * read.
 */
package com.gardenor.core.billing

import android.os.Looper
import androidx.activity.ComponentActivity
import app.billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingClientTest {

    private fun purchase(token: String) = Purchase(
        """{"orderId":"GPA.$token","packageName":"com.garritia.tdg","productId":"premium_yearly","purchaseTime":1,""" +
            """"purchaseState":0,"purchaseToken":"$token","acknowledged":true}""",
        "signature"
    )

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun purchasesPlayReportsWhileTheActivityLivesReachTheBillingManager() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val manager = BillingManager(activity)
        val client = BillingClient(activity, manager)
        // The client follows the activity's lifecycle, which the last step, after destroy, relies
        // on.
        activity.lifecycle.addObserver(client)

        client.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase("yearly-1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("yearly-1"), runBlocking { manager.subsPurchases.first() }?.map { it.purchaseToken })

        // A cancelled purchase leaves the earlier list as it was.
        client.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("yearly-1"), runBlocking { manager.subsPurchases.first() }?.map { it.purchaseToken })

        controller.destroy()
        // After destroy, an OK report with no purchases must not change the list either.
        client.onPurchasesUpdated(result(BillingResponseCode.OK), emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("yearly-1"), runBlocking { manager.subsPurchases.first() }?.map { it.purchaseToken })
    }
}
