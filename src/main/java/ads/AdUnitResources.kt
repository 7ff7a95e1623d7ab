package ads

import androidx.annotation.StringRes
import com.garritia.tdg.R

/** The ad units of the video pre-rolls, by where the video is played. */
object AdUnitResources {

    /**
     * The last segment of the pre-roll ad unit of a video played from [source]: 1 the videos tab,
     * 3 a recipe's top player, 4 an article, any other the player screen.
     */
    @StringRes
    @JvmStatic
    fun forSource(source: Int): Int = when (source) {
        1 -> R.string.ads_unit_video_videos
        3 -> R.string.ads_unit_video_recipe
        4 -> R.string.ads_unit_video_article
        else -> R.string.ads_unit_video_player
    }
}
