/*
 * Choice dialog over quality sources whose view model is whatever was stored in selectedOption; it
 * is null until that is set.
 */
package app.player3

import app.player.vm.QualityListViewModel
import com.gardenor.core.player.model.QualitySource

class QualityTrackHolder : BaseChoiceDialog<QualitySource, QualityListViewModel>() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun getViewModel(): QualityListViewModel? {
        return selectedOption
    }

    //region Variables
    var selectedOption: QualityListViewModel? = null
    //endregion

}
