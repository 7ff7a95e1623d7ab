/*
 * Loads special channels and their sections, recipes, articles and products from
 * SpecialChannelService, running each network call on Dispatchers.IO. Only the channel list goes
 * through an in-memory Store keyed by Unit, which keeps one cached list for five minutes after it
 * is written. getSpecialChannels reads that store, and fetchSpecialChannels pushes its result into
 * a SingleLiveEvent from a caller's scope. Single-item lookups turn any exception into a logged
 * null, while the paged list methods let exceptions reach the caller.
 */
package com.garritia.tdg.data.repository

import android.content.Context
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.garritia.tdg.data.models.Article
import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.data.models.RecipeSection
import com.garritia.tdg.data.models.SpecialChannel
import com.garritia.tdg.data.services.SpecialChannelService
import com.garritia.tdg.helper.livedata.SingleLiveEvent
import com.gardenor.util.lifecycle.changeValue
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@OptIn(ExperimentalTime::class)
@Singleton
class SpecialChannelRepository @Inject constructor(
    @ApplicationContext context: Context
) : AbstractRepository(context) {

    /**
     * Because the key is always Unit, the store holds at most one list. A get within five minutes
     * of the last successful write is served from memory; after that, the fetcher runs again.
     */
    private val specialChannelsStore: Store<Unit, List<SpecialChannel>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            withContext(Dispatchers.IO) {
                // A failure here is logged and rethrown, so the store caches nothing and the
                // next request fetches again.
                try {
                    getService(restAdapterV3, SpecialChannelService::class.java).getSpecialChannels()
                } catch (e: Exception) {
                    Timber.w(e)
                    throw e
                }
            }
        }
    ).cachePolicy(
        MemoryPolicy.builder<Unit, List<SpecialChannel>>()
            .setExpireAfterWrite(5.minutes)
            .build()
    ).build()

    /**
     * Get list of available specials channel
     */
    suspend fun getSpecialChannels(): List<SpecialChannel> {
        // Any failure, including the error rethrown by the fetcher, becomes an empty list. Callers
        // cannot tell a failed load from a channel list that really is empty.
        return try {
            specialChannelsStore.get(Unit)
        } catch (e: Exception) {
            Timber.w(e)
            emptyList()
        }
    }

    /**
     * Fill [event] with a list of available specials channel
     */
    fun fetchSpecialChannels(scope: CoroutineScope, event: SingleLiveEvent<List<SpecialChannel>>) {
        // The coroutine runs in the caller's scope, so cancelling that scope drops the pending
        // update. The event is still filled after a failed load, with an empty list.
        scope.launch {
            event.changeValue(getSpecialChannels())
        }
    }

    /**
     * This bypasses the store and uses restAdapterV3Cached rather than restAdapterV3. Any
     * exception is logged and returns null, so an unreachable channel and a missing one look the
     * same.
     */
    suspend fun getSpecialChannel(id: Int): SpecialChannel? {
        return withContext(Dispatchers.IO) {
            try {
                getService(restAdapterV3Cached, SpecialChannelService::class.java).getSpecialChannel(id)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
    }

    /**
     * This follows the same pattern as getSpecialChannel but goes through restAdapterV3: any
     * exception is logged and becomes null.
     */
    suspend fun getRecipeSection(channelId: Int, sectionId: Int): RecipeSection? {
        return withContext(Dispatchers.IO) {
            try {
                getService(restAdapterV3, SpecialChannelService::class.java).getRecipeSection(channelId, sectionId)
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
    }

    /**
     * There is no try here, so exceptions from the service call propagate to the caller. page
     * defaults to 1 and perPage to 10.
     */
    suspend fun getRecipes(channelId: Int, sectionId: Int, categoryId: Int? = null, page: Int = 1, perPage: Int = 10): List<Recipe> {
        return withContext(Dispatchers.IO) {
            getService(restAdapterV3, SpecialChannelService::class.java).let {
                // Example: getRecipes(3, 7) calls the service's getRecipes(3, 7, 1, 10), while
                // passing categoryId = 2 switches to getRecipesByCategory(3, 7, 2, 1, 10).
                if (categoryId == null) {
                    it.getRecipes(channelId, sectionId, page, perPage)
                } else {
                    it.getRecipesByCategory(channelId, sectionId, categoryId, page, perPage)
                }
            }
        }
    }

    /**
     * As in getRecipes, exceptions propagate instead of becoming an empty list.
     */
    suspend fun getArticles(channelId: Int, sectionId: Int, page: Int = 1, perPage: Int = 10): List<Article> {
        return withContext(Dispatchers.IO) {
            getService(restAdapterV3, SpecialChannelService::class.java).getArticles(channelId, sectionId, page, perPage)
        }
    }

    /**
     * This has the same paging defaults and error behaviour as getArticles.
     */
    suspend fun getProducts(channelId: Int, sectionId: Int, page: Int = 1, perPage: Int = 10): List<Product> {
        return withContext(Dispatchers.IO) {
            getService(restAdapterV3, SpecialChannelService::class.java).getProducts(channelId, sectionId, page, perPage)
        }
    }
}
