package player

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Where an article's embedded player and its in-content banner sit against the scroll: the player
 * bar shows once the player has scrolled out under the sticky banner, except while the banner
 * reaches the top of the page.
 */
class PlayerBarState {
    private val playerScrolledPast = mutableStateOf(false)
    private val bannerAtTop = mutableStateOf(false)

    val isPlayerBarVisible: State<Boolean> = derivedStateOf { playerScrolledPast.value && !bannerAtTop.value }

    fun updatePlayer(scroll: Int, playerTop: Float, playerHeight: Int, stickyBannerHeight: Int) {
        playerScrolledPast.value = playerHeight > 0 && scroll + stickyBannerHeight > playerTop + playerHeight
    }

    fun updateBanner(scroll: Int, bannerTop: Float, bannerHeight: Int) {
        bannerAtTop.value = bannerHeight > 0 && scroll >= bannerTop && scroll < bannerTop + bannerHeight
    }
}
