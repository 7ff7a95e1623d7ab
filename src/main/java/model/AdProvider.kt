package model

/** Who serves the ads played around a video. */
enum class AdProvider {
    NONE,
    IMA
}
