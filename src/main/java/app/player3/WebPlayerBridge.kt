package app.player3

import android.app.Application
import android.os.Handler
import android.view.ViewGroup
import android.view.WindowManager
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.PlayerError

/**
 * Drives a web-view player through PlayerController. Subclasses supply recreateView, which stop
 * uses to swap in a fresh view.
 */
abstract class WebPlayerBridge(var webView: q9.a_2) : PlayerController {

    var onTimeUpdate: ((Double, Double) -> Unit)? = null
    var onFullscreenChanged: ((Boolean) -> Unit)? = null
    var onVisibilityChanged: ((Boolean) -> Unit)? = null
    var onError: ((PlayerError) -> Unit)? = null

    var savedPosition: Double? = null
    var isReady = false


    /**
     * Every assignment is pushed to the web view, even when the value does not change.
     */
    private class FullscreenDelegate(
        initialValue: Boolean,
        private val webView: q9.a_2,
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean,
        ) {
            webView.setFullscreenButton(newValue)

        }
    }

    /**
     * Sends a mute command only on a real change; since it starts false, setting false first sends
     * nothing.
     */
    private class MuteDelegate(
        initialValue: Boolean,
        private val webView: q9.a_2
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean
        ) {
            if (oldValue != newValue) {
                if (newValue) {
                    webView.c("mute", true)
                } else {
                    webView.c("mute", false)
                }
            }
        }
    }

    private val fullscreenProperty = FullscreenDelegate(initialValue = false, webView = webView)
    private var isFullscreen: Boolean by fullscreenProperty

    private val muteProperty = MuteDelegate(initialValue = false, webView = webView)

    private var isMute: Boolean by muteProperty

    /**
     * Handlers keyed by player event name. Each setter re-installs eventListener so the web view
     * sees the current set.
     */
    val eventListeners = mutableMapOf<String, Any>()
    /**
     * One instance per bridge, reused when stop swaps the web view.
     */
    val eventListener: PlayerEventListener by lazy { PlayerEventListener(this) }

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

    override fun bindLifecycle(owner: androidx.lifecycle.e0_2, action: ProgressUpdateAction) {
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

    override val duration: Double
        get() {
            return webView.getDuration()
        }

    override val position: Double
        get() {
            // Unlike duration, the raw value is divided by 1000.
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

    override val isAdPlaying: Boolean
        get() {
            return isMute
        }

    override fun play() {
        webView.c("play")
    }

    override fun setSubtitleListener(action: PlayerStopAction) {
        eventListeners["ad_skip"] = action
        syncEventListener()
    }

    /**
     * Swaps the web view for a new one from recreateView, in the same parent slot with the same
     * layout params.
     */
    @Synchronized
    override fun stop() {
        val parent = webView.parent as? ViewGroup
        val newView = recreateView(webView, parent)

        newView.layoutParams = webView.layoutParams

        // Remplacer l'ancienne vue par notre nouvelle vue
        parent?.let {
            // The index is read before removal so the new view takes the old slot. With no parent
            // the new view is not attached.
            val index = it.indexOfChild(webView)
            // Retirer d'abord l'ancienne
            it.removeView(webView)
            // Puis ajouter la nouvelle à la même position
            it.addView(newView, index)
        }

        // d() is called on the old view only after it has been detached.
        webView.d()
        webView = newView
        isReady = false
        // The new view has no listener until this call.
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
        webView.c("pause")
    }

    override fun destroy() {
        webView.d()

    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        webView.c("controls", playWhenReady)
    }

    override fun seekTo(position: Double) {
        webView.c("seek",position)
    }

    abstract fun recreateView(oldView: q9.a_2, parent: ViewGroup?): q9.a_2

    override fun loadSource(videoId: String, adsParams: String?) {
        // Stays false until the new source reports ready.
        isReady = false

        val parameters = mapOf(
            // ID de la vidéo
            "video" to videoId,

            "ads_params" to (adsParams ?: "premium"),

            "syndication" to "YOUR_SYNDICATION_ID"
        )

        // Initialisation unique de la WebView avant son premier chargement
        if (!webView.l) {
            // Fixed embed settings: sharing, watch-later, likes, collections and queue off;
            // fullscreen sent as an event; locale is the device language code.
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
            val context = webView.context
            val activation = az.d_2.g
            // activation.a is set before the rest of the setup, so later loads skip it.
            if (!activation.a) {
                val applicationContext = context.applicationContext.applicationContext
                ch.a_2.c(applicationContext, "Application Context cannot be null")
                if (!activation.a) {
                    activation.a = true
                    val registry = hm.g_2.a()
                    val sessionFactory = m1.c_2()
                    val handler = Handler()
                    registry.d = em.b_2(handler, applicationContext, sessionFactory, registry)
                    val lifecycleCallbacks = hm.b_2.e
                    // Lifecycle callbacks are registered only when the context is an Application.
                    if (applicationContext is Application) {
                        applicationContext.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    }
                    jm.a_2.c = applicationContext.resources.displayMetrics.density
                    jm.a_2.a = applicationContext.getSystemService("window") as WindowManager?
                    hm.d_2.b.a = applicationContext.applicationContext
                }
            }
            // Set before the page load starts, so a later loadSource skips this block.
            webView.l = true

            webView.r = c0.d_2(0)

            // launch returns without waiting, so the load command below is sent whether or not the
            // embed page has finished loading.
            CoroutineScope(Dispatchers.Main).launch(
                block = q9.d_2(
                    webView,
                    "https://www.dailymotion.com/embed/",
                    embedParams,
                    emptyMap<String, String>(),
                    null
                ) as (suspend CoroutineScope.() -> Unit)
            )

        }

        webView.c("load", parameters)

    }



    /**
     * Called after each listener change and after a view swap, because the listener is held by the
     * current web view.
     */
    fun syncEventListener(){
        webView.setEventListener(eventListener)
    }


}
