package app.article

import com.gardenor.food.article.full.ArticleActivity

/**
 * Maps the player's mode string to the nav-bar mode.
 *
 * Branches on `mode`:
 *  - **`"pip"` / `"player_bar"`** → returns `"hidden"`.
 *  - **`"dedicated"`** → returns the video view model's previous mode.
 *  - **any other mode** → returns `null`.
 */
class ArticleModeMapper(
    private val activity: ArticleActivity,
) : (String) -> String? {
    override fun invoke(mode: String): String? {
        when (mode) {
            "pip", "player_bar" -> return "hidden"
            "dedicated" -> {
                // Dedicated mode restores whatever mode the video view model recorded before; with
                // nothing recorded, no nav-bar mode is returned.
                val previous = activity.videoViewModel.previousMode
                if (previous != null) return previous
                return null
            }
            else -> return null
        }
    }
}
