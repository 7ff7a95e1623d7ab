/*
 * Reads a post-roll XML ad response and appends each ad's media file to the fragment's playlist
 * queue as a post-roll item. Only the network read and parse run on the IO dispatcher; the queue
 * is changed on main. Any failure is logged, and an empty queue afterwards reports "No media file"
 * to the listener.
 */
package app.player3

import android.util.Log
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.introspect.VisibilityChecker
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlFactory
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.gardenor.core.player.model.QualitySource
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.VideoItem
import media.PlayerError
import media.PostRollResponse

internal class PostRollFetch(private val fragment: AbstractPlayerFragment) {
    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            // Without wrapper elements, repeated XML elements map straight onto list fields.
            val mapper = XmlMapper(XmlFactory(), JacksonXmlModule().apply { setDefaultUseWrapper(false) })
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            // Getters and is-getters must be public, while setters, creators and fields of any
            // visibility are used.
            mapper.setVisibility(
                VisibilityChecker.Std(
                    Visibility.PUBLIC_ONLY,
                    Visibility.PUBLIC_ONLY,
                    Visibility.ANY,
                    Visibility.ANY,
                    Visibility.ANY
                )
            )
            try {
                // A null postRollUrl throws here and, like a network or parse error, goes to the
                // catch and then the finally check.
                val postRollUrl = URI(fragment.currentVideo?.postRollUrl!!).toURL()
                val response = withContext(Dispatchers.IO) { mapper.readValue(postRollUrl, PostRollResponse::class.java) }
                // Ads without a media file are dropped, so three ads with one lacking it queue two
                // items.
                val mediaUrls = response.ads?.mapNotNull { it.mediaFile }
                mediaUrls?.forEachIndexed { index, url ->
                    response.ads?.getOrNull(index)
                    fragment.playlistQueue += VideoItem(
                        null,
                        null,
                        0L,
                        listOf(
                            QualitySource(fragment.mapMode(url))
                        ),
                        null,
                        null,
                        null,
                        null
                    ).apply { isPostRoll = true }
                }
            } catch (e: Exception) {
                Log.e("PlayerFragment", "Postroll error", e)
            } finally {
                // Runs after success or failure, and stays silent if the queue already held items
                // even when this fetch added none.
                if (fragment.playlistQueue.isEmpty()) {
                    fragment.hasPostRoll = false
                    fragment.listener?.onAdLoaded(PlayerError(message = "No media file", code = null))
                }
            }
        }
    }
}
