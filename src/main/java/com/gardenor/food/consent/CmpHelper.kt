/*
 * Supplies the Didomi consent SDK with an API key from resources and three CMP modules, and tags
 * the user's consent choice as an analytics event. When Didomi is not ready, tagConsent logs a
 * warning instead of sending anything.
 */
package com.gardenor.food.consent

import analytics.AnalyticsTracker
import android.content.Context
import appcmp.AppAdditionalCmpModule
import appcmp.AppCmpModule
import cmp.BaseCmpHelper
import cmpmodule.CmpModule
import cmpmodule.CommonCmpModule
import com.bumptech.glide.f_2
import com.garritia.tdg.R
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import kotlin.jvm.internal.d0_2
import logging.LogLevel
import logging.Logger

class CmpHelper(context: Context) : BaseCmpHelper() {

    override val didomiApiKey: String = context.getString(R.string.didomi_api_key)
    override val modules: List<CmpModule> = listOf(CommonCmpModule, AppCmpModule, AppAdditionalCmpModule)
    var googleAnalyticsTagAction: String? = null
        private set

    override fun tagConsent(didomi: Didomi) {
        try {
            val status = didomi.userStatus
            // Full consent is tested first, so a status with no purposes or vendors listed as
            // either enabled or disabled is tagged Full_Consent, not Full_Dissent.
            val action = if (status.purposes.consent.disabled.isEmpty() && status.vendors.consent.disabled.isEmpty()) {
                "Full_Consent"
            } else if (status.purposes.consent.enabled.isEmpty()) {
                "Full_Dissent"
            } else {
                // Mixed choices, such as some purposes enabled and some disabled, send no event.
                return
            }
            AnalyticsTracker.event(action).send()
        } catch (e: DidomiNotReadyException) {
            // Log only when the priority is enabled; the error text is appended to a non-blank message
            val priority = LogLevel.WARN
            val logger = Logger.instance
            if (logger.isLoggable(priority)) {
                val tag = f_2.b0(this)
                val message = "Unable to tag consent"
                val errorText = d0_2.f(e)
                logger.log(priority, tag, if (!message.isBlank()) "$message : $errorText" else errorText)
            }
        }
    }
}
