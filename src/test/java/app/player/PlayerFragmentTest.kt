/*
 * Drives PlayerFragment inside a Robolectric activity. readyPlayer attaches the fragment to a
 * PlayerContainerView, using a dynamic proxy as its PlayerEventListener2 that records every call
 * as a string. It idles the main looper until onPlayerReady has been recorded and returns the
 * fragment. The tests then load a video and inspect the media item, send a tap through the
 * fragment's view model, and drain a queue holding a post-roll with no source.
 */
package app.player

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import app.player.vm.PlayerViewModel2
import app.player3.PlayerEventListener2
import com.gardenor.core.player.model.QualitySource
import com.gardenor.core.player.view.PlayerContainerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.lang.reflect.Proxy
import model.PlayerConfig
import model.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {

    /**
     * Depth-first search of the view tree for the first StyledPlayerView; returns null when the
     * subtree holds none.
     */
    private fun View.playerView(): StyledPlayerView? =
        this as? StyledPlayerView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.playerView() }

    /** A player attached in an activity's container, ready; [calls] gets each call of its listener. */
    private fun readyPlayer(calls: MutableList<String>): PlayerFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = PlayerContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        // The proxy records any listener method without listing them. hashCode, equals and
        // toString are answered directly so they are not recorded as calls. A call with arguments
        // is recorded as name(arg1,arg2), which is why a mode request reads
        // onModeRequested(dedicated).
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerEventListener2::class.java)) { _, method, args ->
            when (method.name) {
                "hashCode" -> 0
                "equals" -> false
                "toString" -> "listener"
                else -> { calls += method.name + (args?.joinToString(",", "(", ")") ?: ""); null }
            }
        } as PlayerEventListener2
        val fragment = PlayerFragment()
        fragment.attachPlayer(PlayerConfig(embedContainer = container), listener, activity.supportFragmentManager)
        // Robolectric's paused main looper runs queued work only when idled, so the ready callback
        // can be checked only after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(calls.toString(), "onPlayerReady" in calls)
        return fragment
    }

    @Test
    fun theEmbeddedPlayerLoadsTheChosenVideoAndATapAsksForFullScreen() {
        val calls = mutableListOf<String>()
        val fragment = readyPlayer(calls)

        val url = "http://videos.invalid/soup.mp4"
        fragment.playVideo(VideoItem(title = "Soup", sources = listOf(QualitySource(url))), false)
        shadowOf(Looper.getMainLooper()).idle()
        // Both !! fail the test if the fragment's view holds no StyledPlayerView or if it has no
        // player yet.
        val player = fragment.requireView().playerView()!!.player!!
        assertEquals(url, player.currentMediaItem?.localConfiguration?.uri.toString())
        // The false passed to playVideo shows up here as playWhenReady false: the video is loaded
        // but not started.
        assertEquals(false, player.playWhenReady)

        // Emits a tap on the PlayerViewModel2 kept in the fragment's own store. The expected
        // answer is a request for the dedicated mode.
        ViewModelProvider(fragment)[PlayerViewModel2::class.java].tapEvents.value = Unit
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(calls.toString(), "onModeRequested(dedicated)" in calls)
    }

    @Test
    fun aQueuedVideoWithNoSourceIsSkipped() {
        val calls = mutableListOf<String>()
        val fragment = readyPlayer(calls)

        // A post-roll item built without any sources.
        fragment.playlistQueue += VideoItem(title = "Post-roll").apply { isPostRoll = true }
        fragment.playNextInQueue()
        shadowOf(Looper.getMainLooper()).idle()
        // The queue ends empty: the item with no source was taken off, not left waiting.
        assertTrue(fragment.playlistQueue.isEmpty())
    }
}
