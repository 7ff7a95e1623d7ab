package app.player.vm

import android.app.Application
import androidx.databinding.ObservableInt
import app.choice.ChoiceSelection
import com.gardenor.util.lifecycle.SingleLiveEvent
import app.ui.BaseAndroidViewModel

/**
 * View model for a list of choices.
 *
 */
abstract class ChoiceListViewModel<T>(application: Application) : BaseAndroidViewModel<T>(application) {

    abstract val title: String

    /**
     * Source of the actual items which are listed.
     */
    var choices: List<T> = emptyList()
        private set

    /**
     * Starts at -1, before any updateChoices call sets an index.
     */
    val selectedIndex = ObservableInt(-1)

    /**
     * Choice selection events.
     */
    val choiceEvents = SingleLiveEvent<ChoiceSelection<T>>()

    /**
     * Choice dismissed event.
     */
    val dismissEvents = SingleLiveEvent<Unit>()

    /**
     * Replaces the whole list; the index is stored as given, with no range check against values.
     */
    fun updateChoices(selectedIndex: Int, values: List<T>) {
        choices = values
        if (selectedIndex != this.selectedIndex.get()) {
            this.selectedIndex.set(selectedIndex)
        }
    }

    abstract fun getItemLabel(item: T?): String
}
