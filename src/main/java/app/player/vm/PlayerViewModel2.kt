/*
 * Holds the playback state a player view binds to. Requests such as play, reload, seek, quality
 * and close go out as LiveEvents. Position, duration, control visibility and mode flags are
 * LiveData that are set directly or derived from one another. sourceEvents carries the placement
 * string and drives three flag streams and controlsShownData. Position and duration, in seconds,
 * are formatted into labels, and control hiding runs as a cancellable job on viewModelScope.
 */
package app.player.vm

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.event.LiveEvent
import app.event.trigger
import app.ui.BaseAndroidViewModel
import app.util.DurationFormatter
import app.util.postToMainThread
import com.garritia.tdg.R
import com.gardenor.core.player.model.QualitySource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.VideoItem
import model.VideoQuality
import java.time.Duration

class PlayerViewModel2(application: Application) : BaseAndroidViewModel<VideoItem>(application) {

    private val postrollTitleRes = R.string.default_postroll_title

    fun requestReload() = reloadEvents.trigger()

    fun toggleMute(mute: Boolean? = null) {
        // An explicit argument wins. With null, the current value is inverted, so false becomes
        // true. The initial false keeps this from yielding null.
        mutedEvents.value = mute ?: mutedEvents.value?.let { !it }
    }

    fun clearItem() {
        // Clears pendingStop before handing null to itemEvents through postToMainThread, so
        // itemNameData and sourceNameData map to null.
        pendingStop = false
        itemEvents.postToMainThread(null)
    }

    /**
     * Used to specify the source of the player view: "embed", "pip" or "dedicated".
     */
    val sourceEvents = LiveEvent<String>()

    /**
     * Each known placement makes exactly one of these three flags true; any other string makes all
     * three false.
     */
    val titleData = sourceEvents.map { it == "embed" }
    val subtitleData = sourceEvents.map { it == "pip" }
    val labelData = sourceEvents.map { it == "dedicated" }

    /**
     * A null subtitle leaves a trailing space, so a title of "Intro" becomes "Intro ".
     */
    val titleLiveData = results.map {
        val subTitle = it.subtitle
        return@map "${it.title} ${subTitle ?: ""}"
    }.map { it } as MutableLiveData<String>

    val controlsVisibleEvents = LiveEvent<Unit>()

    val tapEvents = LiveEvent<Unit>()
    val embedEnabledData = MutableLiveData<Boolean>()

    val qualitySelectionEvents = LiveEvent<Pair<List<QualitySource>, VideoQuality?>>()

    val playEvents = LiveEvent<Unit>()

    val reloadEvents = LiveEvent<Unit>()

    val replayEvents = LiveEvent<Unit>()

    /**
     * Starts false so toggleMute has a value to invert and muteIconData resolves as soon as it is
     * observed.
     */
    val mutedEvents = LiveEvent<Boolean>().apply { value = false }

    /**
     * Is the player playing.
     */
    val playingEvents = LiveEvent<Boolean>().apply { value = false }

    /**
     * Are the controls visible.
     */
    val controlsVisibleData = MutableLiveData<Boolean>()

    val itemEvents = LiveEvent<VideoItem?>()

    var pendingStop = false

    val seekEvents = LiveEvent<Unit>()

    val closeEvents = LiveEvent<Unit>()

    val fullscreenData = MutableLiveData<Boolean>()

    var seekInProgress = false

    var playbackQuality: VideoQuality? = VideoQuality.DEFAULT

    val positionData = MutableLiveData<Long>()

    val positionLabelData = positionData.map { DurationFormatter.formatMinSec(Duration.ofSeconds(it)) }

    val durationData = MutableLiveData<Long>()

    val durationLabelData = durationData.map {
        " / ${DurationFormatter.formatMinSec(Duration.ofSeconds(it))}"
    }

    val muteIconData = mutedEvents.map { muted ->
        val resource = if (muted) R.drawable.ic_muted else R.drawable.ic_volume
        ContextCompat.getDrawable(getApplication<Application>(), resource)
    }
    val playIconData = playingEvents.map {
        // Picks the pause icon while playingEvents holds true, and the play icon otherwise.
        val resource = if (playingEvents.value == true) R.drawable.ic_pause else R.drawable.ic_play
        ContextCompat.getDrawable(getApplication<Application>(), resource)
    }
    val sourceNameData = itemEvents.map { it?.image }

    // The dedicated player shows the remaining time instead of the position.
    val postrollTitleData = positionData.map {
        // With duration 300 and position 120 in dedicated mode, 180 is passed to the string.
        // Without a duration the result is 0. sourceEvents is only read here, not observed, so a
        // mode change alone does not refresh this label.
        val string = if (sourceEvents.value == "dedicated") {
            (durationData.value ?: it) - it
        } else {
            it
        }
        return@map getApplication<Application>().getString(postrollTitleRes, string)
    }

    val itemNameData = itemEvents.map { it?.title }
    /**
     * Emits true only for "dedicated". hideControlsAfterDelay writes false into it, and the next
     * sourceEvents value overwrites that.
     */
    val controlsShownData = sourceEvents.map { it == "dedicated" } as MutableLiveData<Boolean>
    val pipData = MutableLiveData<Boolean>()

    /**
     * True while the player waits to be started (paused or not started yet): a tap then plays.
     */
    val isPaused = MutableLiveData<Boolean>()

    /**
     * A play request made before any video was chosen: the first one to play is started instead.
     */
    val pendingPlay = MutableLiveData<Boolean>()

    /**
     * A lite embed keeps kid mode when it opens in dedicated mode.
     */
    var isLiteEmbed = false

    val kidModeData = MutableLiveData<Boolean>()

    fun setKidMode(enabled: Boolean) {
        kidModeData.value = enabled
    }
    val dedicatedData = MutableLiveData<Boolean>()
    val menuData = MutableLiveData<Boolean>()

    var hideControlsJob: Job? = null

    fun hideControlsAfterDelay(timeoutMs: Long = 3000L) {
        // Cancelling first keeps a single pending timer, so repeated calls push the hide back
        // instead of stacking jobs.
        hideControlsJob?.cancel()
        // Running on Dispatchers.Main lets the job assign LiveData values directly, and the job is
        // cancelled together with viewModelScope.
        hideControlsJob = viewModelScope.launch(Dispatchers.Main) {
            delay(timeoutMs)
            controlsShownData.value = false
        }
    }

    fun setControlsVisible(visible: Boolean) {
        // Showing the controls also clears dedicatedData; hiding them leaves dedicatedData
        // unchanged.
        controlsVisibleData.value = visible
        if (visible) {
            dedicatedData.value = false
        }
    }
}
