/*
 * Hosts one video player view and moves it between the embed, picture-in-picture, dedicated and
 * player-bar containers supplied by PlayerConfig. It plays single videos, a queued playlist and a
 * watch-next list. attachPlayer must run first: it stores the config and listener and adds the
 * fragment to the container for the configured mode. onCreateView then builds the player through
 * the subclass hooks, wires view-model events and player callbacks to handler objects, applies the
 * starting mode and sets isReady, which playVideo requires. Every mode change ends in applyMode,
 * which reparents the binding root and posts the mode to the view model. currentMode,
 * playlistQueue, playlistIndex and isAttached are shared by the playback and queue methods.
 */
package app.player3

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.util.view.DragConstraintLayout
import app.player.databinding.PlayerFragmentBinding
import kotlinx.coroutines.launch
import app.event.trigger
import app.util.LambdaObserver
import app.util.postToMainThread
import model.AdProvider
import model.DefaultModeResolver
import model.ImageLoader
import model.PlayerConfig
import model.VideoItem
import model.VideoQuality
import videolist.VideoComparator
import app.videolist.VideoListAdapter
import app.videolist.VideoSelectionListener
import app.player.vm.AdPlayerViewModel
import app.player.vm.PlayerViewModel2
import app.player.vm.QualityListViewModel
import app.player.PlayerFragment
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.food.model.Video
import kotlin.reflect.KClass

/**
 * Subclasses supply the player view and controller. The lifecycle overrides are final, so the
 * wiring order in onCreateView and the cleanup in onDestroy stay fixed.
 */
abstract class AbstractPlayerFragment : Fragment(), VideoSelectionListener {

    /**
     * Assigned once per view in onCreateView, so any member that reads binding must run after the
     * view exists.
     */
    internal lateinit var binding: PlayerFragmentBinding

    // Video playing
    lateinit var playerInterface: PlayerController
        /**
         * Created in onCreateView before the binding is inflated, so the handlers registered later
         * all see the same controller; onDestroy calls destroy on it.
         */
        private set
    internal var listener: PlayerEventListener2? = null
    /**
     * Set to true only after all listeners and the starting mode are in place; playVideo throws
     * while it is false.
     */
    private var isReady = false
    /**
     * Set by playVideo only when the video has a source for the current quality. getPlaybackType,
     * the pause and resume handlers and the cast listener read it.
     */
    internal var currentVideo: VideoItem? = null

    // Player containers and current mode
    private var embedContainer: PlayerContainerView? = null
    private var pipContainer: PlayerContainerView? = null
    private var dedicatedContainer: PlayerContainerView? = null
    internal var playerBar: PlayerBarView? = null
    /**
     * Holds one of the PlayerMode strings and is written only by setSelectedMode. previousMode
     * keeps the last mode other than hidden, so the hidden branch of applyMode knows what to hide.
     */
    internal var currentMode = PlayerMode.HIDDEN
    private var previousMode = PlayerMode.HIDDEN

    private var castController: CastPlayer? = null
    private var castContext: CastContext? = null
    internal lateinit var videoListAdapter: VideoListAdapter
    /**
     * Set when playVideo gets a non-queue video while watch-next is off.
     */
    internal var pendingVideo: VideoItem? = null
    /**
     * A seek position applied once by pausePlayback; 0.0 means no seek is pending.
     */
    internal var pendingSeek = 0.0

    /**
     * Index of the next playlistQueue entry that playNextInQueue will play; it is reset to 0
     * whenever the queue is cleared.
     */
    internal var playlistIndex = 0
    var dragState = ViewDragHelper.STATE_IDLE
    /**
     * When true, playNextInQueue reads from playlistQueue instead of the watch-next list. It
     * starts true and playVideo recomputes it for each video that has a source.
     */
    private var isAttached = true
    /**
     * setPlayerBar binds a new bar right away only when this flag is true; otherwise onAttach
     * binds it later.
     */
    private var isAttachedToHost = false
    internal val playlistQueue = ArrayList<VideoItem>()
    internal var hasPostRoll = true

    /**
     * Used only until attachPlayer replaces the whole object. Its modeResolver, imageLoader and
     * flags are read throughout, so any fragment that skips attachPlayer runs with these values.
     */
    internal var config = PlayerConfig(
        false,
        true,
        false,
        "embed",
        true,
        true,
        false,
        null,
        true,
        null,
        null,
        null,
        null,
        DefaultModeResolver,
        ImageLoader,
        AdProvider.IMA,
        1,
        VideoQuality.DEFAULT,
        false,
        true
    )

    /**
     * All three view models are scoped to this fragment, so the player bar binding and the
     * fragment share the same overlay model instance.
     */
    internal val playerViewModel: PlayerViewModel2 by viewModels()
    internal val overlayViewModel: AdPlayerViewModel by viewModels()
    internal val quality: QualityListViewModel by viewModels()

    /**
     * Passed to the image loader as the cover's placeholder while the video image loads.
     */
    private val placeholderDrawable = ColorDrawable(Color.BLACK)

    /**
     * Open so that subclasses can turn casting off; the default follows config.castEnabled.
     */
    open fun isCastEnabled(): Boolean {
        return config.castEnabled
    }

    /**
     * Looks the class up once; the lazy delegate caches true if it loads and false on any
     * exception.
     */
    private val estatAvailable by lazy {
        try {
            Class.forName("com.gardenor.analytics.mediametrie.streaming.EstatStreamingBuilder")
            true
        } catch (e: Exception) {
            config.embedEnabled
            false
        }
    }

    /**
     * On each cast state change, installs a new MediaSourceCallback holding the URL of the current
     * video's source at the current quality. The URL is therefore the one current at the last
     * state change, and it is null when no video is set.
     */
    private val castStateListener = CastStateListener {
        castController?.setSessionAvailabilityListener(
            MediaSourceCallback(this, currentVideo?.sourceFor(playerViewModel.playbackQuality)?.url)
        )
    }

    /**
     * Starts disabled; onFullscreenChanged enables it while the player is fullscreen, so back
     * leaves fullscreen instead of leaving the screen.
     */
    private val fullscreenBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            setFullscreen(false)
        }
    }

    /**
     * Enabled only in dedicated mode when not fullscreen. Back then sends "dedicated" through
     * config.modeResolver, whose result decides the mode that is applied.
     */
    private val dedicatedBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            switchMode(PlayerMode.DEDICATED, false)
        }
    }

    /**
     * Called while inflating the binding; the returned view is added to playerContainer.
     */
    abstract fun createPlayerView(): View

    /**
     * Called first in onCreateView, before any binding exists, so implementations must not touch
     * binding.
     */
    abstract fun createPlayerInterface(inflater: LayoutInflater, parent: ViewGroup?): PlayerController

    /**
     * Must run before the fragment's view is created, because onCreateView and onViewCreated read
     * config and the containers. The picture-in-picture container starts hidden and the player bar
     * starts gone. The fragment is added only when the configured mode maps to a container, so
     * "hidden" or an unknown mode adds nothing.
     */
    fun attachPlayer(
        playerConfig: PlayerConfig,
        playerEventListener: PlayerEventListener2,
        fragmentManager: FragmentManager
    ) {
        listener = playerEventListener
        config = playerConfig
        embedContainer = config.embedContainer
        pipContainer = config.pipContainer?.apply { hide() }
        dedicatedContainer = config.dedicatedContainer
        playerBar = config.playerBar?.apply {
            visibility = View.GONE
        }

        val mode = config.playerMode
        // For "player_bar" this is the bar's playerView, so the fragment can start inside the bar.
        val container = containerFor(mode)
        if (container != null) {
            fragmentManager.commit {
                // The fragment is added into the container by its view id, so the container must
                // have an id set.
                add(container.id, this@AbstractPlayerFragment)
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        playerInterface = createPlayerInterface(inflater, parent)
        val application = requireActivity().application
        videoListAdapter = VideoListAdapter(application, this, this)
        PlayerFragmentBinding.inflate(inflater, parent, false).apply {
            viewModel = playerViewModel
            // The binding observes LiveData with the activity as owner, while the event observers
            // below use the view lifecycle.
            lifecycleOwner = activity
            playerContainer.addView(createPlayerView())

            playerVideoList.videoList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = videoListAdapter
            }

            binding = this
        }

        // Each event stream is routed to a handler object that receives this fragment and calls
        // back into its public and internal members.
        playerViewModel.mutedEvents.observe(viewLifecycleOwner, MuteObserverAdapter(MuteChangeHandler(this)))
        playerViewModel.controlsVisibleEvents.observe(viewLifecycleOwner, TrackObserverAdapter(PictureInPictureHandler(this)))
        playerViewModel.closeEvents.observe(viewLifecycleOwner, Observer<Unit>(PauseBarAction(this)))
        playerViewModel.playingEvents.observe(viewLifecycleOwner, Observer<Boolean?>(PlaybackToggleHandler(this)))
        playerViewModel.tapEvents.observe(viewLifecycleOwner) { onPlayerClicked() }
        playerViewModel.playEvents.observe(viewLifecycleOwner) { playNextInQueue() }
        playerViewModel.qualitySelectionEvents.observe(viewLifecycleOwner, Observer<Any?>(QualityChooser(this)))
        playerViewModel.reloadEvents.observe(viewLifecycleOwner, Observer<Unit>(ReloadAction(this)))
        playerControllerVm().retryEvents.observe(viewLifecycleOwner, Observer<Unit>(DedicatedPauseHandler(this)))
        playerControllerVm().reloadEvents.observe(viewLifecycleOwner) {
            playerInterface.pause()
            switchMode(PlayerMode.HIDDEN, true)
        }

        // Registered with the fragment itself as lifecycle owner, so it stays registered while the
        // view is recreated.
        quality.choiceEvents.observe(this, LambdaObserver(QualitySelectListener(this)))
        playerInterface.bindLifecycle(viewLifecycleOwner, ProgressUpdateAction(this))
        playerInterface.setAdEventListener(SyncAfterPrepareAction(this))
        playerInterface.setPlaybackListener(SyncAfterStopAction(this))
        playerInterface.setOnEndedListener(PlaybackCompleteAction(this))
        playerInterface.setProgressListener(FullscreenChangeAction(this))
        playerInterface.setVolumeListener(PlayingStateHandler(this))
        // With preparePlayerBeforeReady, the player is prepared here and again on each playVideo;
        // playWhenReady stays false until a handler turns it on.
        if (config.preparePlayerBeforeReady) playerInterface.prepare()
        playerInterface.setPlayWhenReady(false)
        playerInterface.setPlayerEventListener(QualitySourceRefresher(this))
        // The pip container's parent is used only if it is a DragConstraintLayout; otherwise drag
        // state changes reach no listener.
        binding.playerControls.seekBar.setOnSeekBarChangeListener(SeekBarTouchListener(this))
        (pipContainer?.parent as? DragConstraintLayout)?.viewDragStateChangedListener =
            DragStateListener(this)
        playerInterface.setPlayerErrorListener(PlayerPauseAction(this))
        playerInterface.setSubtitleListener(PlayerStopAction(this))
        playerInterface.setQualityListener(PlayerReleaseAction(this))
        playerInterface.setOnErrorListener(PlaybackErrorHandler(this))
        playerInterface.setAdErrorListener(PlayerErrorNotifier(this))
        playerInterface.setPlayerView(PlaybackStateHandler(this))
        // setSelectedMode sets currentMode first, so applyMode sees an old mode equal to the new
        // one. previousMode becomes the starting mode unless that mode is hidden.
        setSelectedMode(config.playerMode)
        applyMode(currentMode)
        // From here playVideo is allowed; listeners may start playback from onPlayerReady.
        isReady = true
        listener?.onPlayerReady()

        binding.playerControls.mediaRouteButton.apply {
            setRemoteIndicatorDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.media_button_selector)
            )
        }

        // With casting off, the route button is hidden and no cast objects are created. When the
        // shared CastContext is null, the button is set up but no CastPlayer or state listener
        // exists.
        if (!isCastEnabled()) {
            binding.playerControls.mediaRouteButton.visibility = View.GONE
        } else {
            val context = requireContext().applicationContext
            CastButtonFactory.setUpMediaRouteButton(context, binding.playerControls.mediaRouteButton)
            val sharedCastContext = CastContext.getSharedInstance()
            castContext = sharedCastContext
            if (sharedCastContext != null) {
                castController = CastPlayer(sharedCastContext)
                sharedCastContext.addCastStateListener(castStateListener)
            }
        }
        return binding.root
    }

    /**
     * Binds the current bar to the overlay view model with this fragment as owner. When
     * config.lastWatchedAt is set, it seeds the bar's position as an Int.
     */
    fun bindPlayerBar() {
        playerBar?.apply {
            val viewModel = playerControllerVm()
            binding.viewModel = viewModel
            binding.lifecycleOwner = this@AbstractPlayerFragment
            binding.executePendingBindings()
        }
        config.lastWatchedAt?.let {
            playerControllerVm().positionData.value = it.toInt()
        }
    }

    /**
     * Detaches the old bar from its view model and owner so that it stops observing. Passing the
     * same bar does nothing. Before onAttach, the new bar is only stored and onAttach binds it
     * later.
     */
    fun setPlayerBar(newPlayerBar: PlayerBarView) {
        val oldPlayerBar = playerBar
        if (oldPlayerBar != newPlayerBar) {
            if (oldPlayerBar != null) {
                oldPlayerBar.binding.viewModel = null
                oldPlayerBar.binding.lifecycleOwner = null
            }
            playerBar = newPlayerBar
            if (isAttachedToHost) {
                bindPlayerBar()
                // Reparents the player into the new bar right away if the bar is the visible mode.
                if (currentMode == PlayerMode.PLAYER_BAR) moveViewToContainer(PlayerMode.PLAYER_BAR)
            }
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttachedToHost = true
        bindPlayerBar()
    }

    /**
     * The player is fullscreen exactly when the last posted mode is dedicated and the device is
     * landscape. For example, rotating to landscape in dedicated mode while fullscreenData is
     * false calls setFullscreen(true). setFullscreen runs only when the state changes.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isFullscreen = playerViewModel.sourceEvents.value == PlayerMode.DEDICATED &&
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isFullscreen != playerViewModel.fullscreenData.value) {
            setFullscreen(isFullscreen)
        }
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
        // Playback resumes only when the ad overlay is visible (type 1) and the player is in
        // dedicated mode.
        if (getPlaybackType() == 1 && currentMode == PlayerMode.DEDICATED) {
            playerInterface.play()
        }
    }

    /**
     * Releases the player first, then the cast player, then removes the cast state listener, so no
     * callback reaches a released CastPlayer through this fragment.
     */
    final override fun onDestroy() {
        super.onDestroy()
        playerInterface.destroy()
        castController?.release()
        castController = null
        castContext?.apply {
            removeCastStateListener(castStateListener)
        }
        castContext = null
    }

    final override fun onStop() {
        super.onStop()
        playerInterface.getPosition()
        triggerAutoAdvance()
    }

    /**
     * Copies config into the view model after the view exists, so the bound layout starts from the
     * configured kid mode, menu, pip and quality state.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val playerConfig = config
        playerViewModel.apply {
            if (playerConfig.isKidMode) setKidMode(true)
            pendingPlay.value = playerConfig.preparePlayerBeforeReady
            menuData.value = playerConfig.isQualityForceEnabled
            pipData.value = playerConfig.pipContainer != null
            fullscreenData.value = false
            playbackQuality = playerConfig.defaultQuality

            // Without the background feature the view model runs as a lite embed, which also stops
            // setSelectedMode from clearing kid mode.
            if (!playerConfig.withBackgroundFeature) {
                isLiteEmbed = true
            }
        }

        // Handle back press to return to previous mode
        if (config.handleBackPress) {
            val dispatcher = requireActivity().onBackPressedDispatcher

            // Both callbacks are tied to the view lifecycle and removed with the view. The
            // dispatcher tries the last added one first, but the enabling rules never leave both
            // enabled.
            dispatcher.addCallback(viewLifecycleOwner, fullscreenBackCallback)
            dispatcher.addCallback(viewLifecycleOwner, dedicatedBackCallback)
        }
    }

    fun playerControllerVm(): AdPlayerViewModel {
        return overlayViewModel
    }

    open fun setFullscreen(isFullscreen: Boolean) {
        playerInterface.setFullscreen(isFullscreen)
    }

    /**
     * Records a fullscreen change in the view model and back callbacks. setFullscreen only
     * forwards the request to the player interface.
     */
    open fun onFullscreenChanged(isFullscreen: Boolean) {
        // After this runs, at most one of the two back callbacks is enabled: fullscreen wins over
        // dedicated.
        listener?.onFullscreenChanged()
        playerViewModel.fullscreenData.value = isFullscreen
        fullscreenBackCallback.isEnabled = isFullscreen
        dedicatedBackCallback.isEnabled = currentMode == PlayerMode.DEDICATED && !isFullscreen
    }

    /**
     * Identity by default; subclasses may remap mode strings.
     */
    open fun mapMode(mode: String?): String? = mode

    /** Asks the player for the other fullscreen state, as the fullscreen button does. */
    fun toggleFullscreen() {
        // A null fullscreen value counts as not fullscreen, so the first toggle requests true.
        val fullscreen = playerViewModel.fullscreenData.value != true
        onFullscreenToggled(fullscreen)
        setFullscreen(fullscreen)
    }

    open fun onFullscreenToggled(fullscreen: Boolean) { }

    /** Shows the video's cover while the player waits. */
    open fun showLoading() {
        binding.coverOverlay.visibility = View.VISIBLE
    }

    /**
     * Returns 1 while the ad overlay is visible, 3 for a live stream, and 2 otherwise. The ad
     * check comes first, so a live stream with a visible ad gives 1.
     */
    fun getPlaybackType(): Int {
        return if (playerControllerVm().adVisibleData.value == true) {
            1
        } else if (currentVideo?.isLiveStreaming == true) {
            3
        } else {
            2
        }
    }

    /**
     * Outside dedicated mode, a tap plays when isPaused is true and otherwise opens dedicated
     * mode. Inside dedicated mode it flips controls visibility and restarts the auto-hide timer
     * when the controls become visible.
     */
    fun onPlayerClicked() {
        if (currentMode != PlayerMode.DEDICATED) {
            if (playerViewModel.isPaused.value == true) {
                playerInterface.play()
            } else {
                updateMode(PlayerMode.DEDICATED)
            }
        } else {
            val controlsVisible = playerViewModel.controlsShownData
            // A null visibility value stays null, so the timer is not restarted.
            controlsVisible.value = controlsVisible.value?.not()
            if (controlsVisible.value == true) {
                playerViewModel.hideControlsJob?.cancel()
                playerViewModel.hideControlsAfterDelay()
            }
        }
    }

    /**
     * The mode is posted to the view model rather than set directly; onConfigurationChanged later
     * reads this posted value. Entering dedicated mode clears kid mode unless the view model is a
     * lite embed.
     */
    fun setSelectedMode(mode: String) {
        currentMode = mode
        playerViewModel.sourceEvents.postToMainThread(mode)

        if (mode == PlayerMode.DEDICATED && !playerViewModel.isLiteEmbed)
            playerViewModel.setKidMode(false)
    }

    /**
     * Queued videos take precedence over the watch-next list. The index is advanced before
     * playVideo, which recomputes isAttached and may clear the queue, so the end check runs
     * against whatever queue remains. An index past the end plays nothing and returns.
     */
    fun playNextInQueue() {
        // The queue branch returns whether or not an entry exists at playlistIndex, so it never
        // falls through to the watch-next list.
        if (isAttached) {
            val video = playlistQueue.getOrNull(playlistIndex)
            video?.let {
                playlistIndex++
                playVideo(it, true)

                if (playlistIndex >= playlistQueue.size) {
                    isAttached = false
                    playlistQueue.clear()
                    playlistIndex = 0
                }

                listener?.onQueueVideoStarted()
            }

            return
        } else if (!config.withWatchNext) return

        // With no selection, position 0 is assumed. Example: selected 2 of 4 items plays item 3;
        // selected 2 of 3 items goes to the end branch.
        val position = videoListAdapter.selectedPosition ?: 0
        if (videoListAdapter.itemCount > position + 1 && !config.disableAutoNext) {
            videoListAdapter.currentList[position + 1].let {
                listener?.onNextVideo(it)
                playVideo(it, false)
            }
        } else {
            // At the end of the list, playback stops and the dedicated state is marked. In
            // dedicated mode the controls stay shown, because the hide timer is cancelled.
            playerViewModel.playingEvents.value = false
            playerInterface.stop()
            playerViewModel.dedicatedData.value = true
            if (currentMode == PlayerMode.DEDICATED) {
                playerViewModel.controlsShownData.value = true
                playerViewModel.hideControlsJob?.cancel()
            }
        }
    }

    /**
     * Turns on playWhenReady, shows the controls, clears the item and seek state, then reports the
     * start.
     */
    open fun onPlaybackResumed() {
        playerViewModel.playingEvents.value = playerInterface.isPlaying()
        playerInterface.setPlayWhenReady(true)
        playerViewModel.setControlsVisible(true)
        playerViewModel.clearItem()
        playerControllerVm().seekData.value = null
        listener?.onPlaybackStarted()
    }

    /**
     * Turns playWhenReady off, hides the controls, mirrors the player's playing state and reports
     * a pause to the listener.
     */
    open fun startPlayback() {
        playerInterface.setPlayWhenReady(false)
        playerViewModel.setControlsVisible(false)
        playerViewModel.playingEvents.value = playerInterface.isPlaying()
        listener?.onPlaybackPaused()
        triggerAutoAdvance()
    }

    /**
     * Same steps as startPlayback, but reports onPlaybackStopped.
     */
    open fun stopPlayback() {
        playerInterface.setPlayWhenReady(false)
        playerViewModel.setControlsVisible(false)
        playerViewModel.playingEvents.value = playerInterface.isPlaying()
        listener?.onPlaybackStopped()
        triggerAutoAdvance()
    }

    /**
     * Evaluating estatAvailable performs its class lookup on the first call only; later calls just
     * read the cached value.
     */
    fun triggerAutoAdvance() {
        estatAvailable
    }

    open fun onPlayerReady() {
        playerViewModel.isPaused.value = true
    }

    /**
     * Example: a pendingSeek of 12.5 seeks to 12.5 and is reset to 0.0, so each pending seek is
     * applied once. onVideoPlay is skipped for live streams.
     */
    open fun pausePlayback() {
        playerInterface.setPlayWhenReady(false)
        playerViewModel.setControlsVisible(false)
        playerViewModel.playingEvents.value = playerInterface.isPlaying()
        playerViewModel.isPaused.value = false
        if (currentVideo?.isLiveStreaming != true) listener?.onVideoPlay()
        if (pendingSeek != 0.0) playerInterface.seekTo(pendingSeek)
        pendingSeek = 0.0
    }

    /**
     * In dedicated mode, cancelling the hide job before showing the controls keeps them on screen
     * while paused. Live streams report onLivePause instead of onVideoPause.
     */
    open fun resumePlayback() {
        playerViewModel.playingEvents.value = playerInterface.isPlaying()
        playerViewModel.isPaused.value = true
        if (currentMode == PlayerMode.DEDICATED) {
            playerViewModel.hideControlsJob?.cancel()
            playerViewModel.controlsShownData.value = true
        }

        if (currentVideo?.isLiveStreaming == true) listener?.onLivePause() else listener?.onVideoPause()
    }

    /**
     * Hidden and unknown modes have no container, and the bar mode uses the player view inside the
     * bar's binding.
     */
    private fun containerFor(mode: String): PlayerContainerView? = when (mode) {
        PlayerMode.PIP -> pipContainer
        PlayerMode.EMBED -> embedContainer
        PlayerMode.DEDICATED -> dedicatedContainer
        PlayerMode.PLAYER_BAR -> playerBar?.binding?.playerView
        else -> null
    }

    /**
     * The root moves only if it already has a parent and the target differs from it. Example: root
     * in the embed container and mode "pip" removes it, adds it to the pip container and returns
     * true. A null target removes the root and still returns true.
     */
    open fun moveViewToContainer(mode: String): Boolean {
        val root = binding.root
        val parent = root.parent
        var moved = false

        if (parent != null) {
            val targetContainer = containerFor(mode)
            if (targetContainer != parent) {
                (root.parent as? ViewGroup)?.removeView(root)

                targetContainer?.addView(root)
                moved = true
            }
        }
        return moved
    }

    /**
     * When the resolver returns null, the mode falls back to embed if an embed container exists,
     * else hidden. With the flag set, the change goes through updateMode so the listener first
     * sees onModeRequested.
     */
    fun switchMode(mode: String, includeInFullscreenHistory: Boolean) {
        val targetMode = config.modeResolver.invoke(mode)
            ?: if (embedContainer != null) PlayerMode.EMBED else PlayerMode.HIDDEN
        if (includeInFullscreenHistory) {
            updateMode(targetMode)
        } else {
            applyMode(targetMode)
        }
    }

    /**
     * Only dedicated, embed and pip replace a container. Any type equal to the current mode,
     * including player_bar, reparents the view at once.
     */
    fun setContainer(type: String, newContainerView: PlayerContainerView) {
        when (type) {
            PlayerMode.DEDICATED -> dedicatedContainer = newContainerView
            PlayerMode.EMBED -> embedContainer = newContainerView
            PlayerMode.PIP -> pipContainer = newContainerView
        }
        if (type == currentMode) moveViewToContainer(type)
    }

    fun updateMode(mode: String) {
        listener?.onModeRequested(mode)
        applyMode(mode)
    }

    /**
     * Hook for subclasses, called after each applyMode with whether the new mode is dedicated.
     */
    open fun onModeChanged(isDedicated: Boolean) { }

    fun applyMode(mode: String) {
        val oldMode = currentMode
        // Keep-screen-on is cleared on every change and added back only by the dedicated branch,
        // so it is set only while in dedicated mode.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (oldMode != PlayerMode.HIDDEN) previousMode = oldMode

        when (mode) {
            PlayerMode.EMBED -> {
                moveViewToContainer(PlayerMode.EMBED)
                pipContainer?.hide()
                if (playerBar != null) playerBar?.visibility = View.GONE
                embedContainer?.show()
            }
            PlayerMode.PIP -> {
                moveViewToContainer(PlayerMode.PIP)
                if (playerBar != null) playerBar?.visibility = View.GONE
                pipContainer?.show()
            }
            PlayerMode.DEDICATED -> {
                // Keep screen on while dedicated mode is visible
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                moveViewToContainer(PlayerMode.DEDICATED)
                pipContainer?.hide()
                if (playerBar != null) playerBar?.visibility = View.GONE
                dedicatedContainer?.show()
            }
            PlayerMode.PLAYER_BAR -> {
                moveViewToContainer(PlayerMode.PLAYER_BAR)
                pipContainer?.hide()
                if (playerBar != null) playerBar?.visibility = View.VISIBLE
            }
            else -> {
                // currentMode still holds the old mode here. Example: going from embed to hidden
                // hides the embed container; going from player_bar to hidden hides the bar.
                if (previousMode == PlayerMode.PLAYER_BAR) {
                    if (playerBar != null) playerBar?.visibility = View.GONE
                } else containerFor(currentMode)?.hide()
            }
        }
        // Runs after the branches, so the else branch above could still read the old mode.
        setSelectedMode(mode)
        onModeChanged(mode == PlayerMode.DEDICATED)
        // Same rule as onFullscreenChanged: the dedicated callback is enabled only when the
        // fullscreen callback is not.
        dedicatedBackCallback.isEnabled = mode == PlayerMode.DEDICATED && !fullscreenBackCallback.isEnabled
        listener?.onModeChanged(mode)
    }

    final override fun onVideoSelected(item: VideoItem) {
        // The listener hears every selection, but items with null or empty sources are not played.
        listener?.onVideoSelected(item)
        if (item.sources.isNullOrEmpty()) return
        playVideo(item, false)
    }

    /**
     * Loads the string it is given into the CastPlayer when a session becomes available.
     * castStateListener passes the current video's source URL.
     */
    class MediaSourceCallback(
        private val playerFragment: AbstractPlayerFragment,
        private val poster: String?
    ) : SessionAvailabilityListener {

        override fun onCastSessionUnavailable() {}

        override fun onCastSessionAvailable() {
            playerFragment.run {
                castController?.setMediaItem(
                    MediaItem.Builder().apply {
                        // A null URL builds an item with no URI. The MIME type is always set to
                        // video/mp4.
                        setUri(poster?.let { Uri.parse(it) })
                        setMimeType("video/mp4")
                    }.build()
                )
                castController?.playWhenReady = true
            }
        }
    }

    fun playVideo(video: VideoItem, isQueueVideo: Boolean) {
        if (!isReady) {
            // Only callable after onCreateView finishes; listeners should wait for onPlayerReady.
            throw Exception("Player is not ready yet. Consider using PlayerEventsListener.onPlayerReady")
        }

        if (config.preparePlayerBeforeReady) playerInterface.prepare()

        // If the controls are showing, the hide timer restarts so that they disappear on schedule
        // for the new video.
        if (playerViewModel.controlsShownData.value == true) {
            playerViewModel.apply {
                hideControlsJob?.cancel()
                hideControlsAfterDelay()
            }
        }

        playerInterface.setPlayWhenReady(false)
        playerViewModel.setControlsVisible(false)

        playerViewModel.clearItem()
        playerControllerVm().seekData.value = null

        // Missing parts become empty strings; title "A" with a null subtitle gives "A " with a
        // trailing space.
        playerViewModel.titleLiveData.value = "${video.title ?: ""} ${video.subtitle ?: ""}"
        playerControllerVm().results.value = video

        if (isQueueVideo.not()) {
            if (config.withWatchNext) {
                // The list is hidden while it updates and shown again once the video is selected,
                // in both the insert path and the existing-item path.
                binding.playerVideoList.videoList.visibility = View.GONE

                // Runs as the submitList commit callback, so indexOfItem sees the list after
                // insertion and sorting.
                fun playVideo() {
                    val index = videoListAdapter.indexOfItem(video)
                    // Select selected item
                    if (index < videoListAdapter.items.size) videoListAdapter.selectItem(
                        index
                    )

                    if (index != 0) {
                        playerInterface.getPosition()
                        triggerAutoAdvance()
                    }

                    binding.playerVideoList.videoList.visibility = View.VISIBLE
                }

                // Insert the video into the list when it is missing, then select it once the list is updated
                val items = videoListAdapter.items
                // A new video is inserted at position 0 and then sorted by VideoComparator, so its
                // final index depends on the comparator. That is why it is looked up after the
                // list is applied.
                val added = if (!items.contains(video)) {
                    items.add(0, video)
                    if (items.size > 1) items.sortWith(VideoComparator())
                    videoListAdapter.submitList(items) { playVideo() }
                    true
                } else false

                if (!added) {
                    val existingIndex = videoListAdapter.indexOfItem(video)
                    if (existingIndex < videoListAdapter.items.size) videoListAdapter.selectItem(existingIndex)
                    if (videoListAdapter.indexOfItem(video) != 0) {
                        playerInterface.getPosition()
                        triggerAutoAdvance()
                    }
                    binding.playerVideoList.videoList.visibility = View.VISIBLE
                }
            } else pendingVideo = video
        }

        config.imageLoader.invoke(binding.coverOverlay, video.image, placeholderDrawable)

        val file = video.sourceFor(playerViewModel.playbackQuality)?.url
        if (file != null) {
            playerInterface.loadSource(file, video.prerollUrl)
            // The mute state is applied to the new source; a null mute value leaves the player
            // unchanged.
            playerViewModel.mutedEvents.value?.run(playerInterface::setMuted)

            currentVideo = video
            // Computed before the queue is cleared. Example: a live video with playlistIndex 1 and
            // 3 queued items gives true; a non-live video with no start gives false.
            isAttached = (video.isLiveStreaming == true && playlistIndex < playlistQueue.size) || video.start != null
            // Playing a video that is not queued drops the rest of the queue.
            if (video.isQueued() != true) {
                playlistQueue.clear()
                playlistIndex = 0
            }

            if (isAttached && currentVideo?.isLiveStreaming != true) {
                // Runs in lifecycleScope, so the fetch is cancelled when the fragment is
                // destroyed.
                lifecycleScope.launch { PostRollFetch(this@AbstractPlayerFragment).fetch() }
            }

            setFullscreen(playerInterface.isBuffering())
        }

        // A video with no source at the current quality loads nothing and immediately advances to
        // the next queue or list entry.
        if (video.sourceFor(playerViewModel.playbackQuality) == null) playNextInQueue()
    }

    /**
     * These values are compared with config.playerMode and the resolver output; "embed" matches
     * the default config's mode string.
     */
    private object PlayerMode {
        const val EMBED = "embed"
        const val PIP = "pip"
        const val PLAYER_BAR = "player_bar"
        const val DEDICATED = "dedicated"
        const val HIDDEN = "hidden"
    }
}

/**
 * The player fragment class that plays videos of this source type.
 */
val Video.SourceType.componentClass: KClass<out AbstractPlayerFragment>
    get() = when (this) {
        // The when is an expression, so it must cover every SourceType value; a new source type
        // needs its own fragment class here.
        Video.SourceType.NATIVE -> PlayerFragment::class
        Video.SourceType.DAILYMOTION -> DailymotionPlayerFragment::class
    }
