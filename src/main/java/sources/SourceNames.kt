package sources

/**
 * The names that the "Open" event sends for the tagging manager's source codes: how the app was
 * opened (InitDefaultTaggingParameters sets 1 to 5 from the origin of the link that opened it, 7
 * otherwise; 6 is a return from the background).
 */
object SourceNames {
    fun nameOf(source: Int): String = when (source) {
        1 -> "browser"
        2 -> "app_indexing"
        3 -> "notif"
        4 -> "timer"
        5 -> "shortcut"
        6 -> "background"
        else -> "default"
    }
}
