package app.player3

import androidx.core.os.bundleOf
import com.gardenor.core.player.model.QualitySource
import media.QualityTier

class QualityChooser(private val fragment: AbstractPlayerFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val (qualities, selectedQuality) = p1 as Pair<List<QualitySource>, QualityTier>
        val sortedQualities = qualities.sortedWith(QualityComparator()).toTypedArray()
        // Falls back to the first sorted entry when the selected tier is missing.
        val selectedQualityIndex = sortedQualities.map { it.quality }.indexOf(selectedQuality).takeIf { i -> i >= 0 } ?: 0
        fragment.apply {
            // The listener gets the unsorted list.
            listener?.onCuePointsChanged(qualities)
            val qualityDialog = QualityTrackHolder()
            qualityDialog.arguments = bundleOf(
                "qualities" to sortedQualities,
                "selectedIndex" to selectedQualityIndex
            )
            qualityDialog.optionSelectedViewModel = mediaViewModel.value
            qualityDialog.show(childFragmentManager, "qualityChoice")

            // Restart auto-hide: cancel the old job, show controls, then hide them after 5000 ms.
            playerViewModel.apply {
                hideControlsJob?.cancel()
                controlsShownData.k(true)
                hideControlsAfterDelay(5000L)
            }
        }

    }

}
