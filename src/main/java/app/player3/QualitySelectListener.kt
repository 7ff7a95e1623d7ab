/*
 * Applies a quality chosen in a dialog: reports it, stores it in the view model and, if the source
 * has a URL, reloads playback from it.
 */
package app.player3

import com.gardenor.core.player.model.QualitySource
import app.choice.ChoiceSelection

class QualitySelectListener(private val fragment: AbstractPlayerFragment) : (Any?) -> Unit {
    override fun invoke(selection: Any?) {
        selection?.let {
            @Suppress("UNCHECKED_CAST")
            val source = (selection as ChoiceSelection<QualitySource>).choice
            this@QualitySelectListener.fragment.apply {
                listener?.onQualitySelected(source)
                playerViewModel.playbackQuality = source.quality
            }
            source.url?.let {
                this@QualitySelectListener.fragment.apply {
                    // Read before loadSource so playback can resume at the same point in the new
                    // stream.
                    pendingSeek = playerInterface.getPosition()
                    playerInterface.loadSource(it, null)
                }
            }
        }
    }

}
