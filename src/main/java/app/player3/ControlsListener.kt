package app.player3

/**
 * Routes the onVisibilityChanged control callback to the ads player's view.
 */
class ControlsListener(private val adsController: StyledAdsPlayer) : com.google.android.exoplayer2.ui.StyledPlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        adsController.playerView.hideController()
    }
}
