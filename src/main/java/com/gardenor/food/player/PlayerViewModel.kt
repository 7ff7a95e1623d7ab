/*
 * Holds the state of one video player screen, reading the item, type and navigation origin from
 * saved state and loading the full version from the content store when the passed item isn't
 * already one. The video flow feeds playerStates, which turns a full version into VideoInfo.
 * loading combines video with playerStarted, which the inner listener sets from player callbacks.
 * hiddenEvents fires when the content isn't playable or the player switches to "hidden" mode.
 */
package com.gardenor.food.player

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.emitSuspend
import app.coroutines.launchEmit
import model.VideoItem
import app.player2.BasePlayerListener
import app.video.isPlayable
import com.gardenor.food.ads.AdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.FullVersion
import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoEntity
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.util.requireSavedStateValue
import contentstores.ContentStores
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class PlayerViewModel(
    val context: Context,
    val store: ContentStores,
    stateHandle: SavedStateHandle,
    val adManager: AdManager
) : ViewModel() {

    val info = stateHandle.requireSavedStateValue<ItemInfo.Single<VideoEntity>>("info")
    val type = stateHandle.requireSavedStateValue<String>("type")

    // Raw navigation origin, also handed to the player listener
    private val origin = stateHandle.requireSavedStateValue<String>("nav_origin")

    /**
     * Exactly "Videos" gives 1; any other origin string gives 2.
     */
    val navOrigin = if (origin == "Videos") 1 else 2

    val video = MutableStateFlow(info.item)
    /**
     * Null items and items that aren't FullVersion are filtered out, so nothing is emitted until
     * init stores a full version.
     */
    val playerStates: Flow<VideoInfo?> =
        video.filterNotNull()
            .filter { it is FullVersion }
            .map { VideoInfo.create(context, it, navOrigin, adManager) }

    val playbackTypes: Flow<Video.SourceType?> = playerStates.map { it?.video?.type }

    val playerStarted = MutableStateFlow(false)
    /**
     * Stays true until a start callback fires and the video is a FullVersion; for example, started
     * but still partial gives true.
     */
    val loading: StateFlow<Boolean> =
        combine(video, playerStarted) { video, playerStarted -> !playerStarted || video !is FullVersion }
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * replay = 1 keeps the last signal, so a collector that subscribes after emission still
     * receives it.
     */
    val hiddenEvents = MutableSharedFlow<Unit>(replay = 1)

    /**
     * With no replay, an item emitted while nothing collects is lost.
     */
    val itemEvents = MutableSharedFlow<VideoItem>()

    val playerEventsListener = PlayerEventsListener(origin)

    init {

        // Fetch full version if needed
        viewModelScope.launch {
            if (video.value !is FullVersion) {
                val id = info.id
                video.value = store.getItem(id, type)
            }

            // Try to detect a blocking state
            val current = video.value
            // A null result from the store counts as not playable and emits a hidden event.
            val playable = current?.isPlayable ?: false
            if (!playable) {
                hiddenEvents.emitSuspend()
            }
        }
    }

    inner class PlayerEventsListener(origin: String) :
        BasePlayerListener("dedicated", origin) {

        /**
         * A null video still yields a key, the text "null-null".
         */
        override fun getItemKey() = "${video.value?.id}-${video.value?.title}"

        override fun getDurationString(): String? = video.value?.video?.duration?.toString()

        override fun getContentId(): String = video.value?.video?.id.toString() + "-" + video.value?.video?.title

        override fun onVideoStarted() {
            playerStarted.value = true
        }

        override fun onVideoPlay() {
            super.onVideoPlay()
            playerStarted.value = true
        }

        override fun onPlayerStarted() {
            super.onPlayerStarted()
            playerStarted.value = true
        }

        /**
         * Every mode is stored, but only "hidden" emits an event.
         */
        override fun onModeChanged(mode: String) {
            this.mode = mode
            if (mode == "hidden") {
                hiddenEvents.launchEmit(this@PlayerViewModel)
            }
        }

        override fun onPlayerReady() {
            viewModelScope.launch {
                // playerStates never completes, so this suspends until a full version is present
                // rather than returning early.
                val videoInfo = playerStates.firstOrNull() ?: return@launch

                // Emit media item
                itemEvents.emit(videoInfo.toMediaItem())

                // Report the selected source
                onSourceSelected(videoInfo.video)
            }
        }

        override fun onPlayerDestroyed() {

        }
    }

}
