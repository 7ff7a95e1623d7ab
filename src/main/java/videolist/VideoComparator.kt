package videolist

import model.VideoItem

/**
 * The order of the player's video list: videos with a start position by that position, then the
 * others in the order they were added.
 */
class VideoComparator : Comparator<VideoItem> {
    override fun compare(first: VideoItem, second: VideoItem): Int =
        compareValues(first.start ?: Long.MAX_VALUE, second.start ?: Long.MAX_VALUE)
}
