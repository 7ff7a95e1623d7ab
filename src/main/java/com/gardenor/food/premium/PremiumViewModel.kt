/*
 * Bridges BillingManager to the premium screen: SKU details as a StateFlow, non-null purchase
 * lists as a Flow, and terms and cpu URIs from string resources. openOffer builds
 * BillingFlowParams from the chosen offer's SkuDetails, emits them on billingResultEvents, then
 * sends an analytics event.
 */
package com.gardenor.food.premium

import analytics.Analytics
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.garritia.tdg.R
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PremiumViewModel(
    context: Context,
    billingManager: BillingManager
) : ViewModel() {
    val termsUrl: Uri = Uri.parse(context.getString(R.string.terms_url))
    val cpuUrl: Uri = Uri.parse(context.getString(R.string.cpu_url))
    /**
     * Eagerly starts collecting when the ViewModel is created; holds an empty list until
     * BillingManager emits.
     */
    val skuDetailsFlow: StateFlow<List<SkuDetails>> = billingManager.subsSkuDetails
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )
    /**
     * Null emissions are skipped, so collectors only see real purchase lists.
     */
    val subsPurchasesFlow: Flow<List<Purchase>> = billingManager.subsPurchases
        .filterNotNull()
    val urlEvents = MutableSharedFlow<Uri>()
    /**
     * With no replay or buffer, params emitted while nothing collects are lost.
     */
    val billingResultEvents = MutableSharedFlow<BillingFlowParams>()

    fun openOffer(offer: PremiumOffer) {
        viewModelScope.launch {
            val paramsBuilder = BillingFlowParams.newBuilder().setSkuDetails(offer.skuDetails)
            // Suspends until collectors take the value, so analytics is sent only after that.
            billingResultEvents.emit(paramsBuilder.build())
            // Yields names such as "Premium_Subscribe_[annual]".
            val analyticsEvent = Analytics.event(
                "Premium_Subscribe_[${offer.type.name.lowercase(Locale.getDefault())}]"
            )
            analyticsEvent.send()
        }
    }
}
