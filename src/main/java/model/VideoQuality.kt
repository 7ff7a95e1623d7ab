package model

/**
 * The quality of a video source. The quality dialog labels each with the string
 * `player_video_<name in lower case>`; sorted, the higher qualities come first.
 */
enum class VideoQuality {
    DEFAULT,
    LOW,
    MEDIUM,
    HIGH
}
