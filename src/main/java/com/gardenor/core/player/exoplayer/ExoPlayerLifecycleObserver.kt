/*
 * Ties an ad-capable ExoPlayer to a lifecycle owner. onCreate builds the IMA ads loader, a media
 * source factory that inserts ads through that loader, and the ExoPlayer, then attaches the player
 * and prepares it. Resume and pause keep a GLSurfaceView video surface, the fullscreen state and
 * orientation listening in step with the host, and pause also halts playback. onDestroy releases
 * the controller and unregisters the observer.
 */
package com.gardenor.core.player.exoplayer

import android.opengl.GLSurfaceView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player3.AdErrorHandler
import app.player3.AdEventHandler
import app.player3.ImaAdsLoadedListener
import app.player3.StyledAdsPlayer
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.gardenor.core.player.base.ExoPlayerFullScreenHandler

class ExoPlayerLifecycleObserver(
    private val playerView: StyledPlayerView,
    private val playerController: StyledAdsPlayer,
    private val fullScreenHandler : ExoPlayerFullScreenHandler
) :
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {

        // Factory class for creating SDK specific objects.
        val sdkFactory = ImaSdkFactory.getInstance()
        // Create an AdsLoader.

        val player = playerController
        val imaSdkSettings = sdkFactory.createImaSdkSettings().apply {
           // The language of the ad UI follows the controller's language setting.
           setLanguage(player.language)

        }
        val adsPlayerView = player.playerView

        // The ads loader is built on the application context, not on the view's own context.
        val context = adsPlayerView.context.applicationContext
        val adErrorHandler = AdErrorHandler(player)
        val adEventHandler = AdEventHandler(player)
        val adsLoader = ImaAdsLoader.Builder(context)
            .setAdErrorListener(adErrorHandler)
            .setAdEventListener(adEventHandler)
            .setImaSdkSettings(imaSdkSettings)
            .build()
        // Stored before the media source factory is set up, because the provider lambda returns
        // player.adsLoader as it stands at each call.
        player.adsLoader = adsLoader

        // The ads-loaded listener is added only when a request's IMA loader exists.
        adsLoader.adsLoader?.addAdsLoadedListener(ImaAdsLoadedListener())

        // Create factory that builds MediaSources.
        val mediaSourceFactory = DefaultMediaSourceFactory(DefaultDataSource.Factory(adsPlayerView.context), DefaultExtractorsFactory())

        // Let the media sources play ads through the IMA ads loader.
        mediaSourceFactory.setLocalAdInsertionComponents({ player.adsLoader }, adsPlayerView)

        // Create the ExoPlayer.
        val exoPlayer = ExoPlayer.Builder(adsPlayerView.context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()

        // The new player goes to both the view and the ads loader before prepare starts loading
        // media.
        adsPlayerView.player = exoPlayer
        player.adsLoader.setPlayer(exoPlayer)
        exoPlayer.prepare()
    }

    override fun onResume(owner: LifecycleOwner) {

        // A GLSurfaceView has to be told about resume and pause so it can restart or halt its
        // rendering; other surface types get no call.
        val surfaceView = playerView.videoSurfaceView
        if (surfaceView is GLSurfaceView)
            surfaceView.onResume()
        // Fullscreen is reapplied on each resume where it was requested, and orientation listening
        // is enabled only if the sensor can report orientation.
        if (fullScreenHandler.isFullScreenRequested()) fullScreenHandler.applyFullScreen(true)
        if (fullScreenHandler.orientationListener.canDetectOrientation()) fullScreenHandler.orientationListener.enable()

    }


    override fun onPause(owner: LifecycleOwner) {
        val surfaceView = playerView.videoSurfaceView
        if (surfaceView is GLSurfaceView)
            surfaceView.onPause()
        fullScreenHandler.orientationListener.disable()
        // Playback is paused as soon as the host pauses, not only when it stops.
        playerController.pause()
    }

    /**
     * At stop only the GL surface is paused, since onPause has already paused playback.
     */
    override fun onStop(owner: LifecycleOwner) {
        val surfaceView = playerView.videoSurfaceView
        if (surfaceView is GLSurfaceView)
            surfaceView.onPause()
    }



    override fun onDestroy(owner: LifecycleOwner) {
        fullScreenHandler.orientationListener.disable()
        // Playback is released before the observer removes itself from the lifecycle.
        playerController.release()
        owner.lifecycle.removeObserver(this)
    }


}
