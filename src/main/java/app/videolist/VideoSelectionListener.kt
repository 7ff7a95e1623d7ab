package app.videolist

import model.VideoItem

/** Told when the user picks a video of the player's list. */
interface VideoSelectionListener {
    fun onVideoSelected(item: VideoItem)
}
