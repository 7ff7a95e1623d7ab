/*
 * Holds a timer-ended dialog's recipe id, title and current flag, plus its ended and open-recipe
 * event flows.
 */
package recipe.timer2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class TimerEndedViewModel : ViewModel() {
    var recipeTitle: String? = null
    var isCurrent = false
    var recipeId = -1L
    val tickEvents = MutableSharedFlow<Long>()
    val endedEvents = MutableSharedFlow<Unit>()

    companion object
}
