/*
 * Checks that `PremiumManager` follows the purchases given to `BillingManager`. The member turns
 * premium when a purchase is added and stops being premium when the list is empty. A purchase
 * built with state 4 never turns on premium and is not kept in `subsPurchases`. The manager runs
 * in the scope of a lifecycle owner that is always resumed. Its state is polled while the main
 * looper idles, and the stored flag is cleared before each test.
 */
package premium

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val owner = object : LifecycleOwner {
        // Resumed from the start, so the owner's `lifecycleScope` runs the manager's coroutines at
        // once.
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val billingManager = BillingManager(context)
    /**
     * A client with a listener that does nothing. It is only passed to `updatePurchases`.
     */
    private val client = BillingClient.newBuilder(context).setListener { _, _ -> }.enablePendingPurchases().build()

    @Before
    fun clearStoredFlag() = runBlocking<Unit> { context.premiumDataStore.edit { it.clear() } }

    /**
     * The purchase JSON differs only by token and `purchaseState`. The signature is a fixed text.
     */
    private fun purchase(token: String, state: Int) = Purchase(
        """{"orderId":"GPA.$token","packageName":"com.garritia.tdg","productId":"premium_monthly","purchaseTime":1,""" +
            """"purchaseState":$state,"purchaseToken":"$token","acknowledged":true}""",
        "signature"
    )

    private fun update(purchases: List<Purchase>) = runBlocking { billingManager.updatePurchases(client, purchases) }

    private fun assertPremium(manager: PremiumManager, expected: Boolean) {
        // Up to 100 rounds of idling plus 20 ms, about two seconds. The final `assertEquals` gives
        // the failure message if the value never matched.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (manager.isPremium() == expected) return
            Thread.sleep(20)
        }
        assertEquals(expected, manager.isPremium())
    }

    @Test
    fun aSubscriptionMakesTheMemberPremiumUntilItEnds() {
        val manager = PremiumManager(context, billingManager, owner.lifecycleScope)
        assertPremium(manager, false)
        update(listOf(purchase("token-1", 0)))
        assertPremium(manager, true)
        update(emptyList())
        assertPremium(manager, false)
    }

    @Test
    fun aPendingPurchaseGivesNoPremium() {
        val manager = PremiumManager(context, billingManager, owner.lifecycleScope)
        update(listOf(purchase("token-2", 4)))
        shadowOf(Looper.getMainLooper()).idle()
        // The extra wait gives any late change a chance to turn premium on before it is checked to
        // stay off.
        Thread.sleep(200)
        assertPremium(manager, false)
        assertEquals(emptyList<Purchase>(), runBlocking { billingManager.subsPurchases.first() })
    }
}
