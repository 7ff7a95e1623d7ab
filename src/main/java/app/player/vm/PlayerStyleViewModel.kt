/*
 * Maps each item in results to the image, title, formatted duration and hidden flag a player row
 * shows. The row's background color resource is chosen from selectedFlag.
 */
package app.player.vm

import android.app.Application
import androidx.lifecycle.map
import app.event.LiveEvent
import model.VideoItem
import app.ui.BaseAndroidViewModel
import app.util.DurationFormatter
import com.garritia.tdg.R
import java.time.Duration

class PlayerStyleViewModel(application: Application)
    : BaseAndroidViewModel<VideoItem>(application) {

    val primaryTextData = results.map { it.image }

    val iconResourceData = results.map { it.title }

    /**
     * A null duration counts as 0 seconds, so formatMinSec still receives a Duration.
     */
    val timeTextData = results.map { DurationFormatter.formatMinSec(Duration.ofSeconds(it.duration ?: 0L)) }

    /**
     * Starts false so backgroundColorData resolves to the player background before any selection
     * is made.
     */
    val selectedFlag = LiveEvent<Boolean>().apply { value = false }
    val backgroundColorData = selectedFlag.map {
        if (it) R.color.selected_item_list_background_color else R.color.dedicated_player_background_color
    }

    val visibleData = results.map { false }
}
