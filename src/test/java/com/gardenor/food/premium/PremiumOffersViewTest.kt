/*
 * Checks that PremiumOffersView makes one button for each offer it knows from the store's
 * subscription details, monthly before yearly whatever the input order, and skips unknown product
 * ids. The yearly button shows its saving against the monthly price, and a click reports the
 * chosen offer through the listener.
 */
package com.gardenor.food.premium

import android.content.Context
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumOffersViewTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds SkuDetails from its JSON form. Prices are given in micros, so 29_990_000 is 29.99.
     */
    private fun sku(id: String, micros: Long, price: String) = SkuDetails(
        """{"productId":"$id","type":"subs","price":"$price","price_amount_micros":$micros}"""
    )

    @Test
    fun offersFollowTheStoresSubscriptionsInPeriodOrderAndTheYearlyOneTellsItsSaving() {
        val view = PremiumOffersView(context, null)
        var chosen: PremiumOffer? = null
        view.onOfferClicked = object : PremiumOffersView.OnOfferClickedListener {
            override fun onOfferClicked(offer: PremiumOffer) {
                chosen = offer
            }
        }

        // The store lists the yearly one first and one the app doesn't sell.
        view.setSkuDetails(
            listOf(
                sku("premium_yearly", 29_990_000, "29.99 €"),
                sku("some_other_subscription", 1_000_000, "1.00 €"),
                sku("premium_monthly", 4_990_000, "4.99 €"),
            )
        )

        // Two buttons out of three details: the product the app does not sell gets none.
        assertEquals(2, view.childCount)
        val monthly = view.getChildAt(0) as Button
        val yearly = view.getChildAt(1) as Button
        assertEquals("4.99 € per month", monthly.text.toString())
        // 29.99 a year is 2.50 a month, half the monthly price.
        assertEquals("29.99 € per year (save 50%)", yearly.text.toString())

        // The click on the second button has to reach the listener as the annual offer.
        yearly.performClick()
        assertEquals(PremiumOffer.PeriodType.ANNUAL, chosen?.type)
    }
}
