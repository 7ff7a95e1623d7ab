/*
 * Builds the settings screen list and turns taps on settings into events for the screen to act on.
 * allSettingsFlow combines each setting's visibility flow into a map of visible settings per
 * category. itemsFlow flattens that map into header, entry, premium and footer containers. On
 * construction the view model binds the custom tabs service and refreshes the auth session. The
 * connection stores a session, warms up the browser and pre-loads settings URLs, and onCleared
 * unbinds it. openSetting emits either a LinkEvent or one of the shared-flow events, then sends
 * analytics for four settings.
 */
package com.gardenor.food.settings

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import com.garritia.tdg.R
import com.gardenor.food.tagging.TaggingInfo
import com.gardenor.food.util.CustomTabsHelper
import com.gardenor.food.util.PENDING_INTENT_FLAGS
import com.gardenor.food.util.ShareBroadcastReceiver
import app.coroutines.emitSuspend
import events.LinkEvent
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.list2.BaseListViewModel
import app.list2.Container
import logcat.LogPriority
import logcat.logcat
import logcat.asLog
import app.articles2.EventTracker
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicReference

/**
 * The view model keeps a Context field, which Lint reports as a static field leak; that warning is
 * suppressed here.
 */
@SuppressLint("StaticFieldLeak")
class SettingsViewModel(
    val context: Context,
    private val authManager: AuthManager,
    private val taggingDao: EventTracker
) : BaseListViewModel<SettingsItem>(), SettingsAdapter.SettingClickListener {

    private val resources: Resources = context.resources

    /**
     * These are the five view types that itemsFlow assigns to its containers.
     */
    override val viewTypes = intArrayOf(
        R.id.settings_header_view_type,
        R.id.settings_item_view_type,
        R.id.settings_premium_view_type,
        R.id.settings_premium_unsubscribe_view_type,
        R.id.settings_footer_view_type
    )

    private val premiumState: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    /**
     * Rebuilds the whole list whenever any setting's visibility changes. Headers take the category
     * index as id, while settings take their index within the category, so ids repeat across
     * categories. Example: category A has no title and two visible settings, and category B has a
     * title and one visible setting. The list is A's two entries, B's header, B's entry, then the
     * footer.
     */
    override val itemsFlow: Flow<List<Container<SettingsItem>>> = allSettingsFlow().map { map ->
        val list = ArrayList<Container<SettingsItem>>()
        map.entries.forEachIndexed { index, (category, settings) ->
            // The first category only gets a header when it has a title
            if (index > 0 || category.titleResId != 0) {
                // Every category after the first gets a header, even when its title id is 0.
                list.add(
                    Container(index, R.id.settings_header_view_type, SettingsItem.Header(category.titleResId))
                )
            }
            settings.forEachIndexed { settingIndex, setting ->
                list.add(
                    when (setting) {
                        Setting.PREMIUM ->
                            Container(settingIndex, R.id.settings_premium_view_type, SettingsItem.Premium)
                        // This setting uses its own view type but the same Premium content as
                        // PREMIUM.
                        Setting.PREMIUM_UNSUBSCRIBE ->
                            Container(settingIndex, R.id.settings_premium_unsubscribe_view_type, SettingsItem.Premium)
                        else ->
                            Container(settingIndex, R.id.settings_item_view_type, SettingsItem.Entry(setting))
                    }
                )
            }
        }
        // The footer is always appended last, even when no setting is visible.
        list.add(Container(type = R.id.settings_footer_view_type, content = SettingsItem.Footer))
        list
    }

    /**
     * Each category's combine receives an Array<Any?>, where slot 0 holds the static settings
     * array and slot i+1 holds the flag for setting i. Example: settings [X, Y, Z] with flags
     * true, false, true give [X, Z]. Only a value equal to true shows a setting; false or null
     * hides it. combine emits only after every input flow has emitted once, so nothing appears
     * until all visibility flows have produced a value. A category with no settings yields an
     * empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun allSettingsFlow(): Flow<EnumMap<SettingsCategory, List<Setting>>> {
        val categoryFlows = ArrayList<Flow<Any?>>()
        categoryFlows.add(flowOf(SettingsCategory.values()))
        for (category in SettingsCategory.values()) {
            val settings = category.settings
            val settingFlows = ArrayList<Flow<Any?>>()
            settingFlows.add(flowOf(settings))
            for (setting in settings) {
                settingFlows.add(setting.flowFor(context))
            }
            categoryFlows.add(
                combine(settingFlows) { values ->
                    (values[0] as Array<Setting>).filterIndexed { index, _ -> values[index + 1] == true }
                }
            )
        }
        // Slot 0 holds the categories array, and slot index+1 holds that category's filtered list,
        // in the order the loop added them. The EnumMap iterates in enum declaration order, which
        // fixes the category order in itemsFlow.
        return combine(categoryFlows) { values ->
            val categories = values[0] as Array<SettingsCategory>
            EnumMap<SettingsCategory, List<Setting>>(SettingsCategory::class.java).apply {
                categories.forEachIndexed { index, category ->
                    put(category, values[index + 1] as List<Setting>)
                }
            }
        }
    }

    /**
     * The session is set on connect and cleared on disconnect, and openSetting reads it from a
     * coroutine. While it is null, custom tabs open without a session.
     */
    private val customTabsSession = AtomicReference<CustomTabsSession?>()

    private val serviceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            try {
                // A failed warm-up is ignored, and a session is still requested.
                client.warmup(0L)
            } catch (e: RemoteException) {}

            // newSession can return null, in which case nothing is pre-loaded and openSetting
            // falls back to an unsessioned builder.
            val session = client.newSession(null)
            customTabsSession.set(session)

            if (session != null) {
                // Pre-load the custom tabs pages of the settings
                val possibleUrls = Setting.values()
                    .asSequence()
                    .mapNotNull(Setting::customTabsUrl)
                    .filter { it != 0 }
                    .map { resources.getString(it) }
                    .filter(String::isNotEmpty)
                    .toSet()
                if (possibleUrls.isNotEmpty()) {
                    // The first URL is passed as the most likely launch, and the rest are passed
                    // as bundles keyed by KEY_URL. Example: three distinct URLs give one main URI
                    // and two bundles.
                    session.mayLaunchUrl(
                        Uri.parse(possibleUrls.first()), null,
                        possibleUrls.asSequence().drop(1).map {
                            Bundle().apply { putParcelable(CustomTabsService.KEY_URL, Uri.parse(it)) }
                        }.toList()
                    )
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            customTabsSession.set(null)
        }
    }

    /**
     * These shared flows have no replay. An event emitted while nothing is collecting is lost.
     */
    val premiumOfferEvents = MutableSharedFlow<Unit>()
    val contactAppEvents = MutableSharedFlow<Unit>()
    val contactEditoEvents = MutableSharedFlow<Unit>()
    val rateAppEvents = MutableSharedFlow<Unit>()
    val settingResults = MutableSharedFlow<LinkEvent>()
    val subscriptionEvents = MutableSharedFlow<Unit>()
    val loginEvents = MutableSharedFlow<Unit>()
    val feedbackEvents = MutableSharedFlow<Unit>()
    val shareIntents = MutableSharedFlow<Intent>()
    val dialogEvents = MutableSharedFlow<Unit>()
    val customTabEvents = MutableSharedFlow<Unit>()

    init {
        // If binding fails, the failure is only logged, and the screen keeps working without a
        // custom tabs session.
        try {
            CustomTabsClient.bindCustomTabsService(
                context, CustomTabsHelper.getPackageNameToUse(context), serviceConnection
            )
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to bind custom tabs service : ${e.asLog()}" }
        }

        // This refresh runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            authManager.refreshSession()
        }
    }

    /**
     * Builds a plain-text share intent whose text embeds the share URL. On API 22 and later, the
     * chooser gets an IntentSender from a broadcast PendingIntent so that ShareBroadcastReceiver
     * is told which target was picked. Older versions get a plain chooser.
     */
    private suspend fun shareApp() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(
                Intent.EXTRA_TEXT,
                resources.getString(
                    R.string.menu_plus_share_message, resources.getString(R.string.share_url)
                )
            )
            putExtra(Intent.EXTRA_TITLE, resources.getString(R.string.app_name))
            putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
            type = "text/plain"
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            shareIntents.emit(
                Intent.createChooser(
                    shareIntent,
                    resources.getString(R.string.menu_plus_sharing)
                )
            )
            withContext(NonCancellable) {}
        } else {
            // The share is tracked only on the API 22+ path.
            taggingDao.track("app_share", "", TaggingInfo("Sent_share", Bundle.EMPTY))

            shareIntents.emit(
                Intent.createChooser(
                    shareIntent,
                    resources.getString(R.string.menu_plus_sharing),
                    PendingIntent.getBroadcast(
                        context, 0, Intent(context, ShareBroadcastReceiver::class.java), PENDING_INTENT_FLAGS
                    ).intentSender
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // unbindService throws if the earlier bind failed. The exception is caught and logged
            // so clearing still completes.
            context.unbindService(serviceConnection)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to unbind custom tabs service : ${e.asLog()}" }
        }
    }

    /**
     * A setting with any non-null customTabsUrl takes the link path, even when that id is 0. If
     * openIntent returns null, nothing is emitted.
     */
    override fun openSetting(setting: Setting) {
        viewModelScope.launch {
            if (setting.customTabsUrl != null) {
                // The connected session is used when there is one, so pre-loaded pages can be
                // reused.
                val builder =
                    customTabsSession.get()?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
                val customTabsIntent = builder.setShowTitle(false).addDefaultShareMenuItem().build().apply {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                setting.openIntent(context)?.let { target ->
                    settingResults.emit(
                        LinkEvent(
                            context.getString(setting.textResId), target, customTabsIntent
                        )
                    )
                }
            } else {
                // Settings not listed here produce no event.
                when (setting) {
                    Setting.CUSTOM_TAB -> customTabEvents.emitSuspend()
                    Setting.PREMIUM -> premiumOfferEvents.emitSuspend()
                    Setting.CONTACT_APP -> contactAppEvents.emitSuspend()
                    Setting.CONTACT_EDITO -> contactEditoEvents.emitSuspend()
                    Setting.RATE_APP -> rateAppEvents.emitSuspend()
                    Setting.SHARE_APP -> shareApp()
                    Setting.LOGIN -> loginEvents.emitSuspend()
                    Setting.SUBSCRIPTION -> subscriptionEvents.emitSuspend()
                    Setting.FEEDBACK -> feedbackEvents.emitSuspend()
                    else -> {}
                }
            }
            // Analytics runs after either path in the same coroutine and covers only these four
            // settings.
            when (setting) {
                Setting.PREMIUM -> "Premium_Offer"
                Setting.CONTACT_APP -> "Contact_app"
                Setting.CONTACT_EDITO -> "Contact_edito"
                Setting.RATE_APP -> "Rate_app"
                else -> null
            }?.let { Analytics.event(it).send() }
        }
    }

    companion object
}
