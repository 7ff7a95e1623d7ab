/*
 * Opens a quality picker for a Pair of quality sources and the selected quality, then shows the
 * player controls and restarts their 5000 ms auto-hide.
 */
package app.player3

import androidx.core.os.bundleOf
import com.gardenor.core.player.model.QualitySource
import model.VideoQuality

class QualityChooser(private val fragment: AbstractPlayerFragment) : (Any?) -> Unit {
    override fun invoke(qualityChoice: Any?) {
        val (qualities, selectedQuality) = qualityChoice as Pair<List<QualitySource>, VideoQuality?>
        val sortedQualities = qualities.sortedWith(QualityComparator<QualitySource>()).toTypedArray()
        // A null or unlisted selected quality falls back to index 0, the first entry after
        // sorting.
        val selectedQualityIndex = sortedQualities.map { it.quality }.indexOf(selectedQuality).takeIf { i -> i >= 0 } ?: 0
        fragment.apply {
            // The listener receives the list in its original, unsorted order.
            listener?.onCuePointsChanged(qualities)
            val qualityDialog = QualityTrackHolder()
            qualityDialog.arguments = bundleOf(
                "qualities" to sortedQualities,
                "selectedIndex" to selectedQualityIndex
            )
            qualityDialog.selectedOption = quality
            qualityDialog.show(childFragmentManager, "qualityChoice")

            playerViewModel.apply {
                hideControlsJob?.cancel()
                controlsShownData.value = true
                hideControlsAfterDelay(5000L)
            }
        }

    }

}
