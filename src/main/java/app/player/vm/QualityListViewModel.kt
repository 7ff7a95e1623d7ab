/*
 * Lists quality sources as choices whose labels come from string resources named after each
 * source's quality. restoreState rebuilds both the list and the selected index from a saved Bundle
 * and passes them to updateChoices.
 */
package app.player.vm

import android.app.Application
import android.os.Build
import android.os.Bundle
import com.garritia.tdg.R
import com.gardenor.core.player.model.QualitySource
import java.util.Locale

class QualityListViewModel(application: Application) : ChoiceListViewModel<QualitySource>(application) {

    override val title: String = getApplication<Application>().getString(R.string.player_quality_title)

    override fun getItemLabel(item: QualitySource?): String {
        val quality = item?.quality
        // A null item or a null quality yields an empty label.
        return if (item == null || quality == null) {
            ""
        } else {
            val context = getApplication<Application>()
            // For a quality named HD the key is "player_video_hd", looked up in the app's own
            // package. Locale.ROOT keeps the key independent of the device locale.
            val videoQualityText = "${quality.name}".lowercase(Locale.ROOT)
            val videoQualityRes = context.resources.getIdentifier("player_video_$videoQualityText",
                    "string", context.packageName)
            context.getString(videoQualityRes)
        }
    }

    fun restoreState(savedState: Bundle) {
        // Before API 33 the array is only accepted when every element is a QualitySource.
        val array: Array<QualitySource>? = if (Build.VERSION.SDK_INT >= 33) {
            savedState.getParcelableArray("qualities", QualitySource::class.java)
        } else {
            @Suppress("DEPRECATION")
            val parcelables = savedState.getParcelableArray("qualities")
            // If any single element is of another type, the whole array is dropped and the choices
            // become an empty list.
            if (parcelables != null && parcelables.all { it is QualitySource }) {
                Array(parcelables.size) { parcelables[it] as QualitySource }
            } else {
                null
            }
        }
        val value = array?.toList() ?: emptyList()
        // A missing selectedIndex key reads as 0, which selects the first choice.
        updateChoices(savedState.getInt("selectedIndex"), value)
    }
}
