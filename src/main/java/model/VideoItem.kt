package model

import com.gardenor.core.player.model.QualitySource

/**
 * A video as the player plays it: its texts and picture, one source a quality, and the ad tags
 * played around it. A post-roll item comes from the post-roll feed and plays from the queue.
 */
data class VideoItem(
    val title: String? = null,
    val subtitle: String? = null,
    val duration: Long? = null,
    val sources: List<QualitySource>? = null,
    val image: String? = null,
    val prerollUrl: String? = null,
    val postRollUrl: String? = null,
    val start: Long? = null,
    val isLiveStreaming: Boolean? = null
) {
    var isPostRoll = false

    fun isQueued(): Boolean = isPostRoll

    /**
     * The source of that quality; else the one of no stated or default quality, else the first.
     * Null only when the video has no source.
     */
    fun sourceFor(quality: VideoQuality?): QualitySource? =
        sources?.firstOrNull { it.quality == quality }
            ?: sources?.firstOrNull { it.quality == null || it.quality == VideoQuality.DEFAULT }
            ?: sources?.firstOrNull()
}
