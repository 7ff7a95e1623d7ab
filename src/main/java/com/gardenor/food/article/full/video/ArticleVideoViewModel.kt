/*
 * Holds the state of an article's embedded video player and turns player callbacks into flows for
 * the UI. playVideo sets the article id, currentVideoInfo streams that article's video info from
 * the store, and two adapter flows map it to a video source and then to a source type. That type
 * drives videoType and resets loading, while allowOrientationChange combines the source with the
 * player mode reported through VideoPlayerListener. The listener also updates playbackStarted,
 * loading and pauseEvents, and reads currentVideoInfo to describe the content.
 */
package com.gardenor.food.article.full.video

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article2.ArticleType
import app.article2.ArticleVideoInfo
import com.dropbox.android.external.store4.Store
import com.garritia.tdg.R
import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoInfo
import app.coroutines.launchEmit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.player2.BasePlayerListener
import app.store.stream
import model.VideoItem

internal class ArticleVideoViewModel(
    context: Context,
    private val store: Store<Long, ArticleVideoInfo>
) : ViewModel() {

    /**
     * Last mode reported by the player through onModeChanged; null until the first report.
     */
    private val modeFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    private val videoIdFlow: MutableStateFlow<Long?> = MutableStateFlow(null)
    /**
     * flatMapLatest drops the stream of the previous id when a new one is set; a null id or any
     * upstream error yields null, and eager sharing keeps the value readable at once.
     */
    val currentVideoInfo = videoIdFlow.flatMapLatest { videoId ->
        if (videoId == null) flowOf(null) else store.stream(videoId, true)
    }.catch { emit(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Only emits when the source type actually changes, e.g. from null to a type when a VIDEO
     * article loads.
     */
    val videoType = VideoTypeFlow(VideoInfoFlow(currentVideoInfo, context)).distinctUntilChanged()

    /**
     * On tablets rotation is always allowed; elsewhere it needs a playable source and the
     * "dedicated" mode.
     */
    val allowOrientationChange: Flow<Boolean> = if (context.resources.getBoolean(R.bool.easy_is_tablet)) {
        flowOf(true)
    } else {
        // This is a second VideoInfoFlow over the same state, so createSource runs once for each
        // collector.
        combine(VideoInfoFlow(currentVideoInfo, context), modeFlow) { videoInfo, mode ->
            videoInfo != null && mode == "dedicated"
        }.distinctUntilChanged()
    }

    val playbackStarted = MutableStateFlow(false)
    /**
     * Holds the coroutine started by the latest playVideo call so the next call can cancel it.
     */
    var scopeJob: Job? = null
    val loading = MutableStateFlow(false)
    val playerEvents = MutableSharedFlow<VideoItem>()
    val trackingEvents = MutableSharedFlow<String>()
    val pauseEvents = MutableSharedFlow<Unit>()
    val player = VideoPlayerListener()
    /**
     * Mode held before the player entered "dedicated"; null whenever the mode is anything else.
     */
    var previousMode: String? = null

    /** Plays [videoInfo], the video of the article [articleId]: its player comes with the article's video info. */
    fun playVideo(articleId: Long, videoInfo: VideoInfo) {
        // Cancelling first keeps a single playback coroutine running when videos are switched.
        scopeJob?.cancel()
        videoIdFlow.value = articleId
        scopeJob = viewModelScope.launch { article.video.player.playVideo(this@ArticleVideoViewModel, videoInfo, videoInfo.video) }
    }

    init {
        // Any change of source type ends the loading state that onVideoComplete turned on.
        videoType.onEach { loading.value = false }.launchIn(viewModelScope)
    }

    inner class VideoPlayerListener : BasePlayerListener("embed", "Recipe_Page") {

        override fun onVideoPlay() {
            super.onVideoPlay()
            playbackStarted.value = true
        }

        override fun onVideoStarted() {
            playbackStarted.value = true
        }

        override fun onVideoComplete() {
            // Tells pauseEvents collectors the video ended, and keeps loading set until videoType
            // next changes.
            pauseEvents.launchEmit(this@ArticleVideoViewModel)
            loading.value = true
        }

        override fun onPlaybackStopped() {
        }

        override fun onPlayerStarted() {
            super.onPlayerStarted()
            playbackStarted.value = true
        }

        /**
         * Built from the current video, e.g. id 42 and title "Soup" give "42-Soup"; with no info
         * both parts print as "null".
         */
        override fun getContentId() = "${currentVideoInfo.value?.video?.id}-${currentVideoInfo.value?.video?.title}"

        override fun getItemKey() = "${currentVideoInfo.value?.id}-${currentVideoInfo.value?.title}"

        override fun getDurationString() = currentVideoInfo.value?.video?.duration?.toString()

        override fun onModeChanged(mode: String) {
            // The incoming mode is stored on the listener itself before the view model's copy is
            // updated.
            this.mode = mode
            // Entering "dedicated" from another mode saves the old mode, e.g. "inline" to
            // "dedicated" sets previousMode to "inline"; a repeated "dedicated" keeps it, and
            // leaving clears it.
            if (modeFlow.value != "dedicated" &&
                mode == "dedicated"
            ) {
                previousMode = modeFlow.value
            } else if (mode != "dedicated") {
                previousMode = null
            }
            // Written last so the check above still sees the previous mode.
            modeFlow.value = mode
        }
    }

    /**
     * Maps each article info to a video source, computed anew for every collection of the wrapped
     * state flow.
     */
    private class VideoInfoFlow(
        private val flow: StateFlow<ArticleVideoInfo?>,
        private val context: Context
    ) : Flow<Video.VideoSource?> {
        override suspend fun collect(collector: FlowCollector<Video.VideoSource?>) {
            flow.collect(VideoInfoCollector(collector, context))
        }

        private class VideoInfoCollector(
            private val collector: FlowCollector<Video.VideoSource?>,
            private val context: Context
        ) : FlowCollector<ArticleVideoInfo?> {
            override suspend fun emit(value: ArticleVideoInfo?) {
                // Articles whose type is not VIDEO map to a null source.
                val videoInfo = value?.takeIf { it.type == ArticleType.VIDEO }
                collector.emit(videoInfo?.video?.createSource(context))
            }
        }
    }

    /**
     * Reduces each video source to its type, passing null through for a missing source.
     */
    private class VideoTypeFlow(
        private val flow: Flow<Video.VideoSource?>
    ) : Flow<Video.SourceType?> {
        override suspend fun collect(collector: FlowCollector<Video.SourceType?>) {
            flow.collect(VideoTypeCollector(collector))
        }

        private class VideoTypeCollector(
            private val collector: FlowCollector<Video.SourceType?>
        ) : FlowCollector<Video.VideoSource?> {
            override suspend fun emit(value: Video.VideoSource?) {
                collector.emit(value?.type)
            }
        }
    }
}
