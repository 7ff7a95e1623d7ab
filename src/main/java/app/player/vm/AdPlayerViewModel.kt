/*
 * Derives ad overlay labels and visibility from the base class's results and from adVisibleData,
 * which callers set directly. Each label is recomputed when either its item field or adVisibleData
 * changes. Seek labels combine seekData with durationData.
 */
package app.player.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.event.LiveEvent
import app.player.ads.AdLabel
import model.VideoItem
import app.ui.BaseAndroidViewModel

class AdPlayerViewModel(application: Application) : BaseAndroidViewModel<VideoItem>(application) {

    val titleData = results.map { it.title }

    val adVisibleData = MutableLiveData<Boolean>()

    /**
     * While adVisibleData is true this yields a Formatted label with no arguments; otherwise it
     * yields the title as Text. It stays empty until adVisibleData has a value.
     */
    val adSourceData = titleData.switchMap { source ->
        adVisibleData.map { visible -> if (visible) AdLabel.Formatted(arrayOf<Any>(), true) else AdLabel.Text(source) }
    }

    val adLabelData = results.map { it.subtitle }
            .switchMap { source ->
                adVisibleData.map { visible ->
                    if (visible) AdLabel.None else AdLabel.Text(source)
                }
            }

    /**
     * Maps true to 2 and false to 1, and has no value until adVisibleData is first set.
     */
    val visibilityData = adVisibleData.map { if (it) 2 else 1 }

    val positionData = MutableLiveData<Int?>(null)

    val durationData = MutableLiveData<Long>()

    val seekData = MutableLiveData<String?>()

    /**
     * Emits only once both seekData and durationData hold values. For pivot "12" and duration 90,
     * the arguments are ["90", "12"]. A null pivot gives None.
     */
    val seekLabelData = seekData.switchMap { pivot ->
        durationData.map {
            if (pivot == null) AdLabel.None
            else AdLabel.Formatted(arrayOf<Any>(it.toString(), pivot), false)
        }
    }

    val retryEvents = LiveEvent<Unit>()

    val reloadEvents = LiveEvent<Unit>()
}
