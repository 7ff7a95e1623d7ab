/*
 * Renders one button per subscription SKU that matches a known period, stacked vertically and
 * sorted by period. setSkuDetails maps SKUs to PremiumOffer, inflates a plain or saving layout per
 * offer, and wires clicks to onOfferClicked. The saving label compares each offer's monthly price
 * against the first sorted offer. In the layout editor, mock SkuDetails are built from JSON so the
 * preview shows every period.
 */
package com.gardenor.food.premium

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.android.billingclient.api.SkuDetails
import com.garritia.tdg.R
import com.gardenor.food.premium.PremiumOffer.PeriodType
import databinding.ItemPremiumOfferBinding
import databinding.ItemPremiumOfferSavingBinding
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PremiumOffersView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Read once from the styled attributes and applied as top margin to every button after the
     * first.
     */
    private val offerTopMargin: Int
    /**
     * Read at click time, so it can be assigned before or after setSkuDetails.
     */
    var onOfferClicked: OnOfferClickedListener? = null

    init {
        orientation = VERTICAL

        val style = context.obtainStyledAttributes(attrs, R.styleable.PremiumOffersView, 0, 0)
        offerTopMargin = style.getDimensionPixelOffset(R.styleable.PremiumOffersView_offerTopMargin, 0)
        style.recycle()

        // Index 0, 1, 2 give 1_990_000, 2_990_000 and 3_990_000 micros.
        if (isInEditMode) {
            // Fake offers priced 1.99, 2.99, 3.99... for the layout preview
            setSkuDetails(
                PeriodType.values().mapIndexed { index, type ->
                    val priceAmountMicros = 990_000L + (index + 1) * 1_000_000L
                    // Locale.FRENCH formats with a comma, e.g. "1,99€".
                    val price = String.format(Locale.FRENCH, "%.2f€", priceAmountMicros / 1E6f)
                    SkuDetails(
                        json.encodeToString(
                            MockSkuDetails(
                                priceAmountMicros,
                                resources.getString(type.skuResId),
                                price
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Replaces all existing buttons on each call.
     */
    fun setSkuDetails(details: List<SkuDetails>) {
        removeAllViews()
        val offers = mutableListOf<PremiumOffer>()
        details.forEach { detail ->
            val type = PeriodType.values().find { type ->
                resources.getString(type.skuResId) == detail.sku
            }
            // Details whose sku matches no period's string are dropped; two details with the same
            // sku both produce a button.
            if (type != null) {
                offers += PremiumOffer(type, detail)
            }
        }
        // Sorts by period order, so firstOffer is the shortest period present, not necessarily
        // MONTH.
        offers.sort()
        // With no matching details the view stays empty, since removeAllViews already ran.
        if (offers.isEmpty()) return

        val firstOffer = offers[0]
        var displayMargin = false
        for (offer in offers) {
            val type = offer.type
            val skuDetails = offer.skuDetails
            val button = if (type.showSaving) {
                val view = inflater.inflate(R.layout.item_premium_offer_saving, this, false)
                addView(view)
                ItemPremiumOfferSavingBinding.bind(view).run {
                    button.apply {
                        // Saving percentage is relative to firstOffer's monthly price; with the
                        // preview prices, ANNUAL's 332_500 per month against MONTH's 1_990_000
                        // gives (1_990_000 - 332_500) / 1_990_000 * 100 ≈ 83.
                        text = resources.getString(
                            type.labelResId,
                            skuDetails.price,
                            ((firstOffer.pricePerMonth - offer.pricePerMonth) / firstOffer.pricePerMonth * 100f).roundToInt()
                        )
                    }
                }
            } else {
                val view = inflater.inflate(R.layout.item_premium_offer, this, false)
                addView(view)
                ItemPremiumOfferBinding.bind(view).run {
                    button.apply {
                        text = resources.getString(
                            type.labelResId, skuDetails.price
                        )
                    }
                }
            }
            // Captures this loop's offer, so each button reports its own offer.
            button.setOnClickListener { onOfferClicked?.onOfferClicked(offer) }

            // The first button keeps its layout margin; the flag then turns on margins for the
            // rest.
            if (displayMargin) {
                button.updateLayoutParams<LinearLayout.LayoutParams> {
                    topMargin = offerTopMargin
                }
            } else {
                displayMargin = true
            }
        }
    }

    interface OnOfferClickedListener {
        fun onOfferClicked(offer: PremiumOffer)
    }

    /**
     * Serialized field names become the JSON keys that the SkuDetails(json) constructor reads.
     */
    @Serializable
    data class MockSkuDetails(
        val type: String,
        @SerialName("productId")
        val sku: String,
        val price: String,
        @SerialName("price_amount_micros")
        val priceAmountMicros: Long,
    ) {
        /**
         * Fixes type to "subs" for the preview offers.
         */
        constructor(priceAmountMicros: Long, sku: String, price: String) :
            this("subs", sku, price, priceAmountMicros)
    }

    companion object {
        /**
         * Default Json instance, created on first use in edit mode.
         */
        private val json by lazy { Json }
    }
}
