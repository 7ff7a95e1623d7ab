/*
 * Holds the state for a branded channel screen. It starts from the channel data kept in saved
 * state and, unless that data is already a DetailedDaldaLor, fetches the full channel from the
 * store in viewModelScope. The fetched channel goes into channelState, and any failure goes into
 * errorState. Those two flows produce loadingState, and the boolean flags come from loadingState.
 * The section flows read from detailedChannel through findSection. Clicks on products and
 * documents are turned into events on deeplinks.
 */
package com.gardenor.food.daldaLor

import android.content.Context
import android.net.Uri
import android.util.SparseArray
import androidx.core.util.valueIterator
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.Store
import app.store.fetchWithMaxAge
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListViewModel
import app.article2.PhotoImages
import com.gardenor.food.daldaLor.highlights.DocumentItem
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkResolver as PathManager
import com.gardenor.food.model.AbstractBrandedChannel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.util.requireSavedStateValue
import coroutines.SparseArrayFlow
import app.coroutines.emitInScope
import app.deeplink.DeeplinkResult
import app.deeplink.DeeplinkTarget2 as DeeplinkTarget
import favorite.FavoriteManager
import coroutines.util.AnyTrueAltFlow
import events.DeeplinkEvent
import coroutines.util.AnyTrueFlow
import java.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.daldalor.ProductItem

class DaldaLorViewModel(
    context: Context,
    private val store: Store<Long, DetailedDaldaLor>,
    val favoriteManager: FavoriteManager,
    private val pathManager: PathManager,
    handle: SavedStateHandle,
) : ViewModel(), ProductItem.ClickListener, DocumentItem.DocumentClickListener {

    /**
     * Declaration order matters because isPartial compares with `<`. NONE < PARTIAL < FULL <
     * ERROR, so ERROR never counts as partial.
     */
    enum class LoadingState { NONE, PARTIAL, FULL, ERROR }

    /**
     * The saved value supplies the id used for the fetch and the channel shown before the fetch
     * finishes.
     */
    private val channelInfo = handle.requireSavedStateValue<DaldaLorInfo>("info")
    private val channelId = channelInfo.id
    private val channelState = MutableStateFlow<AbstractBrandedChannel?>(channelInfo.channel)
    private val errorState = MutableStateFlow<Throwable?>(null)

    /**
     * An error outranks any channel, so a failed fetch gives ERROR even while partial data is
     * shown. The seed value ignores errors because errorState always starts as null.
     */
    val loadingState = combine(channelState, errorState) { channel, error ->
        error?.let { LoadingState.ERROR } ?: channel?.let {
            if (it is DetailedDaldaLor) LoadingState.FULL else LoadingState.PARTIAL
        } ?: LoadingState.NONE
    }.stateIn(viewModelScope, SharingStarted.Eagerly, channelInfo.channel.let {
        if (it == null) LoadingState.NONE
        else if (it is DetailedDaldaLor) LoadingState.FULL else LoadingState.PARTIAL
    })

    /**
     * True only for NONE and PARTIAL. isNotFull differs from it only in the ERROR case, where
     * isNotFull is true and isPartial is false.
     */
    val isPartial = loadingState.map { it < LoadingState.FULL }.stateIn(
        viewModelScope, SharingStarted.Eagerly, loadingState.value < LoadingState.FULL
    )

    val isNotFull =
        loadingState.map { it != LoadingState.FULL }.stateIn(viewModelScope, SharingStarted.Eagerly, loadingState.value != LoadingState.FULL)
    val isError = loadingState.map { it == LoadingState.ERROR }.stateIn(
        viewModelScope, SharingStarted.Eagerly, loadingState.value == LoadingState.ERROR
    )

    /**
     * Any known channel counts as loaded, whether partial or detailed.
     */
    val isLoaded = loadingState.map { it == LoadingState.FULL || it == LoadingState.PARTIAL }
        .stateIn(viewModelScope, SharingStarted.Eagerly, loadingState.value == LoadingState.FULL || loadingState.value == LoadingState.PARTIAL)

    private val isRefreshingSubList = MutableStateFlow(false)
    val subLists = SparseArrayFlow<ListViewModel<*>>(SparseArray())

    /**
     * Each time the sparse array is replaced, the previous combination is cancelled. A new
     * AnyTrueAltFlow is then built from the loadingMore flow of every sub list then present.
     */
    val subListReloading = subLists.transformLatest { array ->
        emitAll(AnyTrueAltFlow(array.valueIterator().asSequence().map { it.loadingMore }.toList().toTypedArray()))
    }

    /**
     * Seeded with false, and is true whenever either source flow emits true.
     */
    val isRefreshing = AnyTrueFlow(arrayOf(isRefreshingSubList, subListReloading))
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * This resource flag is passed to fetchWithMaxAge as its third argument.
     */
    private val refreshCacheInBackground =
        context.resources.getBoolean(R.bool.refresh_cache_in_background)

    /**
     * Null until the channel is a DetailedDaldaLor, so every section below stays null while
     * only partial data is known.
     */
    val detailedChannel = channelState
        .map { it as? DetailedDaldaLor }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            channelState.value as? DetailedDaldaLor
        )

    /**
     * Reads channelState, so the icon is available from partial data. The cover below waits for
     * the detailed channel.
     */
    val icon = channelState
        .map { PhotoImages.toImageSource(it?.icon) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PhotoImages.toImageSource(channelState.value?.icon))

    val coverImage = detailedChannel
        .map { PhotoImages.toImageSource(it?.cover) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PhotoImages.toImageSource(detailedChannel.value?.cover))

    val titleState = channelState.map { it?.title }.stateIn(
        viewModelScope, SharingStarted.Eagerly, channelState.value?.title
    )

    /**
     * Stays false until a detailed channel with at least one Highlight section is known.
     */
    val hasHighlights = detailedChannel.map { channel ->
        channel?.sections?.any { it is DaldaLorSection.Highlight } ?: false
    }.stateIn(viewModelScope, SharingStarted.Eagerly, detailedChannel.value?.sections?.any { it is DaldaLorSection.Highlight } ?: false)
    // The recipes section is only exposed when it has categories
    val recipesSection = detailedChannel.map { it.findSection<DaldaLorSection.Recipes>() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, detailedChannel.value.findSection<DaldaLorSection.Recipes>())
        .let { sectionState ->
            sectionState.map { it?.takeIf { section -> section.categories.isNotEmpty() } }.stateIn(
                viewModelScope, SharingStarted.Eagerly, sectionState.value?.takeIf { section -> section.categories.isNotEmpty() }
            )
        }
    /**
     * Null until the channel is detailed, and also when the channel has no Articles section.
     */
    val articlesSection =
        detailedChannel.map { a -> a.findSection<DaldaLorSection.Articles>() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, detailedChannel.value.findSection<DaldaLorSection.Articles>())

    val productsSection = detailedChannel.map { a -> a.findSection<DaldaLorSection.Products>() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, detailedChannel.value.findSection<DaldaLorSection.Products>())

    val recipeClicks = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    /**
     * A MutableSharedFlow built with no arguments has no replay. Events emitted while nothing is
     * collecting are lost.
     */
    val deeplinks = MutableSharedFlow<DeeplinkEvent>()
    val recipeSelected = MutableSharedFlow<AbstractRecipe>()

    init {
        viewModelScope.launch {
            // The channel is already complete, so no fetch is made and loadingState stays FULL.
            if (channelInfo.channel is DetailedDaldaLor) return@launch
            try {
                // A cached value up to MAX_CHANNEL_AGE old may be used. A DetailedDaldaLor result
                // moves loadingState to FULL.
                channelState.value = store
                    .fetchWithMaxAge(channelId, MAX_CHANNEL_AGE, refreshCacheInBackground).value
            } catch (ex: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Error while loading channel"
                    if (!message.isBlank()) "$message : ${ex.asLog()}" else ex.asLog()
                }
                // Setting errorState switches loadingState to ERROR. channelState keeps any
                // partial channel it already had.
                errorState.value = ex
            }
        }
    }

    /**
     * Returns the first section of type T. It returns null when the receiver is null or when no
     * section matches.
     */
    private inline fun <reified T: DaldaLorSection> DetailedDaldaLor?.findSection():T? = this?.sections?.find { it is T }?.let { it as T }

    override fun onClick(uri: Uri) {
        // A URI that resolves to an app screen opens it; any other one (a shop's page) opens in a custom tab.
        val event = DeeplinkResult.resolve(pathManager, uri, DeeplinkTarget.BRAND_CHANNEL)
            ?.let { DeeplinkEvent.OpenDeeplink(it.deeplink.target) } ?: DeeplinkEvent.OpenUrl(uri)
        // Hands the resolved event to emitInScope together with this view model.
        deeplinks.emitInScope(this, event)
    }

    companion object {
        /**
         * One day, so a cached channel older than this is not accepted as-is by fetchWithMaxAge.
         */
        private val MAX_CHANNEL_AGE: Duration = Duration.ofDays(1)
    }
}
