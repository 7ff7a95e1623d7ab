/*
 * Bridges the app profile source to a local DataStore of wire AppProfile messages and to a remote
 * ProfileProvider. Reads wrap dataStore.data in StoredProfileFlow, whose collector turns each
 * stored message into the model AppProfile, or into null when present is false. storeProfile does
 * the reverse and writes absent values as sentinels: -1 for minVersion and empty strings for name,
 * pulseCampaign and holiday text. deleteStoredProfile does not clear the store; it overwrites it
 * with DefaultAppProfile.defaultProfile.
 */
package com.gardenor.food.appprofile

import android.content.Context
import androidx.datastore.core.DataStore
import appconfig.AppProfileData
import appconfig.AppProfileSource
import com.garritia.tdg.R
import com.gardenor.food.model.MinimumVersion
import com.gardenor.food.wire.appprofile.AppProfile
import com.gardenor.food.wire.appprofile.Holiday
import com.gardenor.food.wire.poll.Poll
import app.article2.DefaultAppProfile
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.profile.ProfileProvider
import profilestore.profileDataStore
import storage.writeData

class AppProfileHelper(private val context: Context) : AppProfileSource() {
    /**
     * The id and token come from app resources and are read once, when the helper is built.
     */
    override val id: Int = context.resources.getInteger(R.integer.app_config_id)
    override val token: String = context.getString(R.string.app_config_token)
    override val waitUntilRefresh: Boolean = true

    /**
     * A getter rather than a stored field, so context.profileDataStore is looked up again on every
     * access.
     */
    private val dataStore: DataStore<AppProfile> get() = context.profileDataStore

    private inner class StoredProfileCollector(private val collector: FlowCollector<com.gardenor.food.model.AppProfile?>) :
        FlowCollector<AppProfile> {
        override suspend fun emit(value: AppProfile) {
            // A stored message with present false becomes null, so collectors see no profile
            // rather than an empty one. Null numeric fields fall back to the model defaults.
            val model = if (value.present) com.gardenor.food.model.AppProfile(
                name = value.name,
                splashTimeout = value.splashTimeout ?: com.gardenor.food.model.AppProfile.DEFAULT_SPLASH_TIMEOUT,
                interCapping = value.interCapping ?: com.gardenor.food.model.AppProfile.DEFAULT_INTER_CAPPING,
                minRecipeWatchTimeForRating = value.minRecipeWatchTimeForRating
                    ?: com.gardenor.food.model.AppProfile.DEFAULT_MIN_RECIPE_WATCH_TIME_FOR_RATING,
                // A negative stored value means that no minimum version is set
                minVersion = if (value.minVersion < 0) null else MinimumVersion(value.minVersion),
                poll = value.poll?.let { com.gardenor.food.model.Poll(it) },
                pulseCampaign = value.pulseCampaign.takeIf { it.isNotBlank() },
                holiday = value.holiday?.let { com.gardenor.food.model.Holiday(it) },
                interstitialScreensCapping = value.interstitialScreensCapping,
            ) else null
            // Emits exactly one model or null for each stored value, so every DataStore update
            // reaches the downstream collector.
            collector.emit(model)
        }
    }

    private inner class StoredProfileFlow(private val flow: Flow<AppProfile>) :
        Flow<com.gardenor.food.model.AppProfile?> {
        override suspend fun collect(collector: FlowCollector<com.gardenor.food.model.AppProfile?>) {
            // Mapping is lazy: the store is not read until this flow is collected, and each
            // collection wraps the caller's collector anew.
            flow.collect(StoredProfileCollector(collector))
        }
    }

    override fun getStoredProfile(): Flow<AppProfileData?> =
        StoredProfileFlow(dataStore.data)

    /**
     * Resolves ProfileProvider through the Hilt application entry point on every call and
     * delegates the fetch to the object held by its profileFlow.
     */
    override suspend fun getAppProfile(id: Int, token: String?): AppProfileData? =
        EntryPointAccessors.fromApplication(context, ProfileProvider::class.java).profileFlow.get()
            .getAppProfile(id, token)

    override suspend fun storeProfile(profile: AppProfileData?) {
        // Only the model AppProfile is written; null or any other AppProfileData leaves the store
        // unchanged.
        if (profile is com.gardenor.food.model.AppProfile) {
            with(profile) {
                dataStore.writeData(
                    AppProfile(
                        present = true,
                        name = name ?: "",
                        splashTimeout = splashTimeout,
                        interCapping = interCapping,
                        minRecipeWatchTimeForRating = minRecipeWatchTimeForRating,
                        poll = poll?.let { Poll(it.title, it.multiple, it.steps.map { s -> s.id() }) },
                        // -1 stands for no minimum version
                        minVersion = minVersion?.versionCode ?: -1,
                        pulseCampaign = pulseCampaign ?: "",
                        holiday = holiday?.let { Holiday(it.name, it.text ?: "", it.date, it.image, it.icon.iconType) },
                        interstitialScreensCapping = interstitialScreensCapping
                    )
                )
            }
        }
    }

    override suspend fun deleteStoredProfile() {
        // Writes the default message instead of removing the data, so later reads still get a
        // value.
        dataStore.writeData(DefaultAppProfile.defaultProfile)
    }
}
