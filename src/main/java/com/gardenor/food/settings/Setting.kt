package com.gardenor.food.settings

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import com.garritia.tdg.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import premium.PremiumManager
import premium.premiumDataStore

/**
 * The entries of the settings screen: their label, the page that a link entry opens in a custom tab
 * ([customTabsUrl], a string resource), and whether each shows.
 */
enum class Setting(@StringRes val textResId: Int, @StringRes val customTabsUrl: Int? = null) {
    /** Shown while the member is not premium: opens the premium offer. */
    PREMIUM(R.string.settings_premium) {
        override fun flowFor(context: Context) = context.isPremium().map { !it }
    },
    /** Shown while the member is premium. */
    PREMIUM_UNSUBSCRIBE(R.string.settings_premium_unsubscribe) {
        override fun flowFor(context: Context) = context.isPremium()
    },
    /** Opens the store's subscriptions, where the premium subscription is managed. */
    CUSTOM_TAB(R.string.settings_manage_subscription) {
        override fun flowFor(context: Context) = context.isPremium()
    },
    LOGIN(R.string.settings_account),
    CONTACT_APP(R.string.menu_plus_technical),
    CONTACT_EDITO(R.string.menu_plus_editorial),
    RATE_APP(R.string.menu_plus_rate),
    SHARE_APP(R.string.menu_plus_share),
    SUBSCRIPTION(R.string.settings_privacy_choices),
    TERMS(R.string.settings_terms, R.string.terms_url),
    CPU(R.string.settings_cpu, R.string.cpu_url),
    FEEDBACK(R.string.settings_licenses);

    /** Whether the entry shows. */
    open fun flowFor(context: Context): Flow<Boolean> = flowOf(true)

    /** The page of a link entry, or null for an entry that is no link. */
    fun openIntent(context: Context): Uri? = customTabsUrl?.let { Uri.parse(context.getString(it)) }
}

// A link entry's page (LinkEvent's address) opens outside the app, in its custom tab; the in-app web
// view loads the same address where nothing outside opens it.
internal fun Uri.external(): Uri? = this

internal fun Uri.internal(): Uri = this

internal fun CustomTabsIntent.open(context: Context, uri: Uri) = launchUrl(context, uri)

/** The premium flag that PremiumManager keeps. */
private fun Context.isPremium(): Flow<Boolean> = premiumDataStore.data.map { it[PremiumManager.premiumKey] ?: false }

/** The sections of the settings screen, in order; the first has no title. */
enum class SettingsCategory(@StringRes val titleResId: Int, val settings: Array<Setting>) {
    ACCOUNT(0, arrayOf(Setting.PREMIUM, Setting.PREMIUM_UNSUBSCRIBE, Setting.CUSTOM_TAB, Setting.LOGIN)),
    CONTACT(
        R.string.settings_category_contact,
        arrayOf(Setting.CONTACT_APP, Setting.CONTACT_EDITO, Setting.RATE_APP, Setting.SHARE_APP),
    ),
    ABOUT(R.string.settings_category_about, arrayOf(Setting.SUBSCRIPTION, Setting.TERMS, Setting.CPU, Setting.FEEDBACK)),
}

/** The settings list's adapter roles: a tapped entry is reported through [SettingClickListener]. */
class SettingsAdapter private constructor() {
    interface SettingClickListener {
        fun openSetting(setting: Setting)
    }
}
