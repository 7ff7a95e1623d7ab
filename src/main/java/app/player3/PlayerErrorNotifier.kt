package app.player3

import app.player3.dp.PlayerError

/**
 * A null listener drops the error; nothing is retried or stored.
 */
class PlayerErrorNotifier(private val owner: AbstractPlayerFragment) : kotlin.jvm.functions.Function1<PlayerError, Unit> {
override fun invoke(error: PlayerError) {
                // Notify listener about the error
                owner.listener?.onAdFailed(error)
            }
}
