package services

import com.android.billingclient.api.Purchase

/**
 * What the application may offer BillingManager through its service locator: a check of each
 * purchase's signature, and a hook called for each valid purchase.
 */
interface BillingService {

    fun verify(purchase: Purchase): Boolean

    suspend fun onPurchase(purchase: Purchase)
}
