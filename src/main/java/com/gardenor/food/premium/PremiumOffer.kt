/*
 * Pairs a subscription SKU with one of three billing periods, derives a per-month price in micros,
 * and orders offers by period from month to year.
 */
package com.gardenor.food.premium

import com.android.billingclient.api.SkuDetails
import com.garritia.tdg.R

data class PremiumOffer(
    val type: PeriodType,
    val skuDetails: SkuDetails
) : Comparable<PremiumOffer> {
    /**
     * Micros divided by months, e.g. 36_000_000 for ANNUAL gives 3_000_000 per month.
     */
    val pricePerMonth: Float = skuDetails.priceAmountMicros.toFloat() / type.months

    enum class PeriodType(val skuResId: Int, val labelResId: Int, val months: Int, val showSaving: Boolean = false) {
        MONTH(R.string.premium_monthly_sku, R.string.premium_price_monthly, 1),
        QUARTER(R.string.premium_quarterly_sku, R.string.premium_price_quarterly, 3),
        ANNUAL(R.string.premium_yearly_sku, R.string.premium_price_yearly_saving, 12, true)
    }

    override fun compareTo(other: PremiumOffer): Int {
        return type.compareTo(other.type)
    }
}
