package model

import android.content.pm.ActivityInfo
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView

/**
 * How a screen sets its player up: the containers of each mode and the mode it starts in, the
 * features it offers and the orientation of its full screen.
 */
class PlayerConfig(
    val isKidMode: Boolean = false,
    val castEnabled: Boolean = true,
    val embedEnabled: Boolean = false,
    val playerMode: String = "embed",
    val handleBackPress: Boolean = true,
    val withWatchNext: Boolean = true,
    val disableAutoNext: Boolean = false,
    val lastWatchedAt: Double? = null,
    val preparePlayerBeforeReady: Boolean = true,
    val embedContainer: PlayerContainerView? = null,
    val pipContainer: PlayerContainerView? = null,
    val dedicatedContainer: PlayerContainerView? = null,
    val playerBar: PlayerBarView? = null,
    val modeResolver: (String) -> String? = DefaultModeResolver,
    val imageLoader: (android.widget.ImageView, String?, android.graphics.drawable.Drawable?) -> Unit = ImageLoader,
    val adProvider: AdProvider = AdProvider.IMA,
    val fullScreenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
    val defaultQuality: VideoQuality = VideoQuality.DEFAULT,
    val isQualityForceEnabled: Boolean = false,
    val withBackgroundFeature: Boolean = true
)
