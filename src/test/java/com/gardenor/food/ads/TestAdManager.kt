package com.gardenor.food.ads

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.auth.AuthManager
import app.billing.BillingManager
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.gardenor.food.deeplink.DeeplinkResolver
import com.garritia.tdg.R
import kotlinx.serialization.json.Json
import premium.PremiumManager
import privacy.DefaultUserConsentManager
import retrofit2.Retrofit

/** An AdManager built from the parts the graph hands it: an unpaid member, the default consent, links resolved signed out. */
fun testAdManager(context: Context): AdManager {
    val authManager = testAuthManager(context)
    return object : AdManager(
        context,
        testPremiumManager(context),
        DefaultUserConsentManager,
        DeeplinkResolver(context) { authManager },
    ) {}
}

/** The premium state of an unpaid member (the billing stand-in answers unpaid), on a resumed owner's scope. */
fun testPremiumManager(context: Context): PremiumManager {
    val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    return PremiumManager(context, BillingManager(context), owner.lifecycleScope)
}

/** A signed-out member's AuthManager; it makes no request. */
fun testAuthManager(context: Context) = AuthManager(
    context,
    PreferencesAuthStorage(context),
    Retrofit.Builder().baseUrl(context.getString(R.string.api_host)).build().create(UserApi::class.java),
    Json,
)
