/*
 * Turns ExoPlayer playback errors into PlayerError objects that carry only a message, and passes
 * them to an optional callback; with no callback the error is dropped.
 */
package app.player3

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Assertions
import media.PlayerError
import java.io.IOException

/**
 * Only player errors are handled; every other callback keeps Player.Listener's default.
 */
class PlayerErrorListener(private val onErrorCallback: ((PlayerError) -> Unit)?) :
    Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        // A PlaybackException that is not an ExoPlaybackException has a null type here, so it
        // takes the else branch.
        onErrorCallback?.let { callback ->
            // Types 0, 1 and 2 report the wrapped cause, any other type the error itself
            val exception: Exception = when ((error as? ExoPlaybackException)?.type) {
                0 -> {
                    Assertions.checkState((error as ExoPlaybackException).type == 0)
                    // A null cause, or a cause of another type, throws here instead of reaching
                    // the callback.
                    error.cause!! as IOException
                }

                1 -> {
                    Assertions.checkState((error as ExoPlaybackException).type == 1)
                    error.cause!! as Exception
                }

                2 -> {
                    Assertions.checkState((error as ExoPlaybackException).type == 2)
                    error.cause!! as RuntimeException
                }

                else -> error
            }
            // A null message passes through unchanged, and the second argument is always null.
            callback(PlayerError(exception.message, null))
        }

    }
}
