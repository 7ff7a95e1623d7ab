package app.player3

import app.player3.dp.PlayerError

class PlaybackErrorHandler(private val owner: AbstractPlayerFragment) : kotlin.jvm.functions.Function1<PlayerError, Unit> {
override fun invoke(playerError: PlayerError) {
                // A null current video counts as not an ad and takes the else branch.
                if (owner.currentVideo?.isAd == true) {
                    owner.listener?.onAdLoaded(playerError)
                } else {
                    owner.listener?.onAdSkipped(playerError)
                }
            }
}
