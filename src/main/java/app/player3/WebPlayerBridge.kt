/*
 * Adapts an embedded web player to PlayerController, turning each call into a player method call
 * or a stored callback. Handlers passed to the setters are kept in eventListeners under event
 * names or in the on* fields, and one lazily built PlayerEventListener is re-registered on the web
 * view after each change. Fullscreen and mute live in observable delegates. stop() swaps in a
 * fresh view from recreateView, so every call goes through the webView property.
 */
package app.player3

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.dailymotion.android.player.sdk.PlayerWebView
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import media.PlayerError

abstract class WebPlayerBridge(var webView: PlayerWebView) : PlayerController {

    /**
     * Callbacks for time, fullscreen, visibility and errors; each setter that assigns one also
     * re-registers the event listener.
     */
    var onTimeUpdate: ((Double, Double) -> Unit)? = null
    var onFullscreenChanged: ((Boolean) -> Unit)? = null
    var onVisibilityChanged: ((Boolean) -> Unit)? = null
    var onError: ((PlayerError) -> Unit)? = null

    var savedPosition: Double? = null
    var isReady = false


    /**
     * Pushes every assigned value, changed or not, to the outer webView's fullscreen button, so
     * after stop() the new view receives it.
     */
    private inner class FullscreenDelegate(
        initialValue: Boolean,
        private val webView: PlayerWebView,
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean,
        ) {
            this@WebPlayerBridge.webView.setFullscreenButton(newValue)

        }
    }

    /**
     * Sends mute only when the value changes; since it starts false, a first setMuted(false) sends
     * nothing.
     */
    private inner class MuteDelegate(
        initialValue: Boolean,
        private val webView: PlayerWebView
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean
        ) {
            if (oldValue != newValue) {
                if (newValue) {
                    this@WebPlayerBridge.webView.callPlayerMethod("mute", true)
                } else {
                    this@WebPlayerBridge.webView.callPlayerMethod("mute", false)
                }
            }
        }
    }

    private val fullscreenProperty = FullscreenDelegate(initialValue = false, webView = webView)
    /**
     * Renames the JVM setter, which would otherwise be setFullscreen(boolean) and clash with the
     * setFullscreen override.
     */
    @set:JvmName("updateFullscreen")
    private var isFullscreen: Boolean by fullscreenProperty

    private val muteProperty = MuteDelegate(initialValue = false, webView = webView)

    private var isMute: Boolean by muteProperty

    /**
     * Handlers keyed by player event name; a later setter with the same key replaces the earlier
     * handler.
     */
    val eventListeners = mutableMapOf<String, () -> Unit>()
    val eventListener: PlayerEventListener by lazy { PlayerEventListener(this) }

    /**
     * Each handler setter stores under an event name, here ad_pause, then re-registers the
     * listener on the current view.
     */
    override fun setPlayerView(handler: PlaybackStateHandler) {
        eventListeners["ad_pause"] = handler
        syncEventListener()
    }

    override fun setAdEventListener(handler: SyncAfterPrepareAction) {
        eventListeners["play"] = handler
        syncEventListener()
    }

    override fun setMuted(muted: Boolean) {
        isMute = muted
    }

    override fun setAdErrorListener(notifier: PlayerErrorNotifier) {

    }

    override fun bindLifecycle(owner: LifecycleOwner, action: ProgressUpdateAction) {
        onTimeUpdate = action
        syncEventListener()
    }

    override fun setPlaybackListener(action: SyncAfterStopAction) {
        eventListeners["pause"] = action
        syncEventListener()
    }

    override fun setPlayerEventListener(refresher: QualitySourceRefresher) {
        eventListeners["apiready"] = refresher
        syncEventListener()
    }

    override fun getDuration(): Double {
            return webView.getDuration()
        }

    override fun getPosition(): Double {
            return ((webView.getPosition() / 1000))
        }

    override fun setProgressListener(action: FullscreenChangeAction) {
        onFullscreenChanged = action
        syncEventListener()
    }

    override fun prepare() {
        webView.setPlayWhenReady(true)
    }

    override fun isPlaying(): Boolean {
        return !webView.getVideoPaused()
    }

    override fun isBuffering(): Boolean {
        return isFullscreen
    }

    override fun setOnEndedListener(action: PlaybackCompleteAction) {
        eventListeners["video_end"] = action
        syncEventListener()
    }


    override fun setOnErrorListener(handler: PlaybackErrorHandler) {
        onError = handler
        syncEventListener()
    }

    override fun setVolumeListener(handler: PlayingStateHandler) {
        onVisibilityChanged = handler
        syncEventListener()
    }

    override fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
    }

    override fun isAdPlaying(): Boolean {
            return isMute
        }

    override fun play() {
        webView.callPlayerMethod("play")
    }

    override fun setSubtitleListener(action: PlayerStopAction) {
        eventListeners["ad_skip"] = action
        syncEventListener()
    }

    @Synchronized
    override fun stop() {
        // With no ViewGroup parent, the new view is attached nowhere but still becomes the current
        // webView.
        val parent = webView.parent as? ViewGroup
        val newView = recreateView(webView, parent)

        // Gives the new view the old view's size and placement rules in the parent.
        newView.layoutParams = webView.layoutParams

        // Remplacer l'ancienne vue par notre nouvelle vue
        parent?.let {
            val index = it.indexOfChild(webView)
            // Retirer d'abord l'ancienne
            it.removeView(webView)
            // Puis ajouter la nouvelle à la même position
            it.addView(newView, index)
        }

        // release() is called on the old view only after it has been detached.
        webView.release()
        // From here on all calls, delegates included, target the new view.
        webView = newView
        isReady = false
        // The new view has no event listener yet, so the shared one is registered again.
        syncEventListener()

    }

    override fun setQualityListener(action: PlayerReleaseAction) {
        eventListeners["ad_play"] = action
        syncEventListener()
    }

    override fun setPlayerErrorListener(action: PlayerPauseAction) {
        eventListeners["ad_end"] = action
        syncEventListener()
    }

    override fun pause() {
        webView.callPlayerMethod("pause")
    }

    /**
     * Releases the view without replacing it, unlike stop(), so webView still refers to the
     * released view.
     */
    override fun destroy() {
        webView.release()

    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        webView.callPlayerMethod("controls", playWhenReady)
    }

    override fun seekTo(position: Double) {
        webView.callPlayerMethod("seek",position)
    }

    abstract fun recreateView(oldView: PlayerWebView, parent: ViewGroup?): PlayerWebView

    /**
     * Loads a video by id, initializing the web view with embed parameters only before its first
     * load.
     */
    override fun loadSource(videoId: String, adsParams: String?) {
        isReady = false

        val parameters = mapOf(
            // ID de la vidéo
            "video" to videoId,

            "ads_params" to (adsParams ?: "premium"),

            "syndication" to "YOUR_SYNDICATION_ID"
        )

        // Initialisation unique de la WebView avant son premier chargement
        if (!webView.isInitialized) {
            val embedParams = HashMap<String, String?>().apply {
                put("sharing-enable", "false")
                put("watchlater-enable", "false")
                put("like-enable", "false")
                put("collections-enable", "false")
                put("fullscreen-action", "trigger_event")
                put("locale", Locale.getDefault().language)
                put("queue-enable", "false")

                put("pubtool", "androidsdk")

                if (parameters.containsKey("queue-enable")) {
                    put("queue-enable", parameters["queue-enable"])
                }
            }
            webView.initialize("https://www.dailymotion.com/embed/", embedParams, emptyMap<String, String>())

        }

        // Runs on every call, so later loads reuse the initialized view.
        webView.callPlayerMethod("load", parameters)

    }



    /**
     * Registers the shared listener on whichever view is current; every handler setter and stop()
     * call this.
     */
    fun syncEventListener(){
        webView.setEventListener(eventListener)
    }


}
