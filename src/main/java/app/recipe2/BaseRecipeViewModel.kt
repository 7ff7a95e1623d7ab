package app.recipe2

import androidx.lifecycle.ViewModel
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * View model of the screens that show a recipe with its timer ([BaseRecipeActivity]): they open
 * the timer configuration and tell of the end of the timer of the recipe they show.
 */
abstract class BaseRecipeViewModel(val timerManager: TimerManager) : ViewModel() {

    /** Id of the recipe on show, or null before it is loaded: the end of its timer is told here. */
    abstract val timerDuration: Long?

    /** The recipe on show, as the timer configuration takes it. */
    abstract val currentRecipeInfo: TimerConfigurationViewModel.RecipeInfo?

    /** The timer of the recipe on show ended. */
    val navigationEvents = MutableSharedFlow<Unit>()

    /** The timer configuration to open, for a recipe. */
    val timerConfigFlow = MutableSharedFlow<TimerConfigurationViewModel.RecipeInfo>()

    suspend fun onTimerEndedInFullRecipe() = TimerEndedHandler(this).onTimerEnded()

    /** Opens the timer configuration for the recipe on show, to set its timer again. */
    suspend fun resetTimer() {
        currentRecipeInfo?.let { timerConfigFlow.emit(it) }
    }
}
