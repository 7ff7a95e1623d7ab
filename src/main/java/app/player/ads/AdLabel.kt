package app.player.ads

/**
 * A text of the player bar: none, a plain text, or one of the bar's formats filled with its
 * arguments (the ad label when [ad] is set, else the time label).
 */
sealed class AdLabel {
    object None : AdLabel()

    class Text(val text: String?) : AdLabel()

    class Formatted(val args: Array<Any>, val ad: Boolean) : AdLabel()
}
