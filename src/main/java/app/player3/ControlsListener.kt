package app.player3

/**
 * Routes the o() control callback to the ads player's view.
 */
class ControlsListener(private val adsController: StyledAdsPlayer) : com.google.android.exoplayer2.ui.d_2.l_2 {
    override fun o() {
        adsController.playerView.b()
    }
}
