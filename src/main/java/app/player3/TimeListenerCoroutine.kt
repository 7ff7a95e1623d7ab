/*
 * Polls the player on the main thread and reports the position and duration in seconds to an
 * optional callback every 500 ms.
 */
package app.player3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TimeListenerCoroutine(private val owner: StyledAdsPlayer, private val onTimeUpdate: ((Double, Double) -> Unit)?) {
    
        suspend fun run() {
            withContext(Dispatchers.Main.immediate) {
                // Returns at once when no player is attached, and the player captured here is the
                // only one polled.
                val p = owner.playerView.player ?: return@withContext
                // Report position and duration in seconds every 500 ms while playing
                while (true) {
                    if (p.isPlaying) {
                        onTimeUpdate?.invoke(p.currentPosition/1000.0, p.duration/1000.0)
                    }
                    // The loop has no exit and ends only when the coroutine is cancelled.
                    delay(500)
                }
            }
        }
}
