package com.gardenor.core.player.exoplayer

import android.opengl.GLSurfaceView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player3.AdErrorHandler
import app.player3.AdEventHandler
import app.player3.ImaAdsLoadedListener
import app.player3.StyledAdsPlayer
import cf.q
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.internal.ads.n0_2
import com.gardenor.core.player.base.ExoPlayerFullScreenHandler
import fd.k0_2
import fd.x_2
import app.media.n_2
import kd.d_2
import ld.b_2
import ld.c_2
import md.f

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
           setLanguage(player.language)

        }
        val adsPlayerView = player.playerView

        val context = adsPlayerView.context.applicationContext
        val imaAdsListener = b_2.a_2()
        val adErrorHandler = AdErrorHandler(player)
        val adEventHandler = AdEventHandler(player)
        val params = c_2.a_2(
            10000L,
            10000,
            -1,
            true,
            true,
            -1,
            adErrorHandler,
            adEventHandler,
            imaSdkSettings
        )
        val adsLoader = b_2(context, params, imaAdsListener)
        player.adsLoader = adsLoader

        // The ads-loaded listener is added only when both m and o are non-null.
        adsLoader.m?.o?.addAdsLoadedListener(ImaAdsLoadedListener())

        // Create factory that builds MediaSources.
        val mediaSourceFactory = n_2(q.a_2(adsPlayerView.context), f())

        // Let the media sources play ads through the IMA ads loader.
        mediaSourceFactory.c = d_2(player)
        mediaSourceFactory.d = adsPlayerView

        // Create the ExoPlayer.
        val builder = x_2(adsPlayerView.context)
        // Every builder change is preceded by a check on !builder.s. s is set true only after the
        // last change, just before the player is built.
        n0_2.p(!builder.s)
        builder.d = fd.q(mediaSourceFactory)
        n0_2.p(!builder.s)
        builder.s = true
        val exoPlayer = k0_2(builder)

        adsPlayerView.player = exoPlayer
        // The loader receives the player only after the view already holds it.
        player.adsLoader.g(exoPlayer)
        exoPlayer.u()
    }

    /**
     * A GLSurfaceView has to follow the host's pause and resume. Other surface types are skipped.
     */
    override fun onResume(owner: LifecycleOwner) {

        val surfaceView = playerView.e
        if (surfaceView is GLSurfaceView)
            surfaceView.onResume()
        if (fullScreenHandler.isFullScreenRequested()) fullScreenHandler.applyFullScreen(true)
        if (fullScreenHandler.orientationListener.canDetectOrientation()) fullScreenHandler.orientationListener.enable()

    }


    /**
     * Leaving the foreground also pauses playback and stops orientation tracking.
     */
    override fun onPause(owner: LifecycleOwner) {
        val surfaceView = playerView.e
        if (surfaceView is GLSurfaceView)
            surfaceView.onPause()
        fullScreenHandler.orientationListener.disable()
        playerController.pause()
    }

    override fun onStop(owner: LifecycleOwner) {
        val surfaceView = playerView.e
        if (surfaceView is GLSurfaceView)
            surfaceView.onPause()
    }



    /**
     * The orientation listener is disabled before the player is released. The observer then
     * removes itself so the lifecycle keeps no reference to it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fullScreenHandler.orientationListener.disable()
        playerController.release()
        owner.lifecycle.removeObserver(this)
    }
    override fun b(): Unit = Unit


}
