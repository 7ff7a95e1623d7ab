/*
 * Builds display state for one recipe step from saved navigation arguments, all computed once in
 * the init block. The step, its index and the step count are required, while the cover photo only
 * fills in a missing image. Timer status comes from the timer manager as a state flow tied to the
 * view model's scope.
 */
package com.gardenor.food.recipe.step

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imageloader.ImageSource
import app.imageloader.StringOptions
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.TimerState
import com.gardenor.food.util.requireSavedStateValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class StepViewModel(
    handle: SavedStateHandle,
    timerManager: TimerManager,
) : ViewModel() {

    val title: String?
    val description: CharSequence?
    val hasImage: Boolean
    val imageUrl: ImageSource<String>
    val index: Int
    val stepCount: Int
    val hasPrevious: Boolean
    val isLast: Boolean
    val isTimerRunning: StateFlow<Boolean>

    /**
     * These flows have no replay or buffer, so an emit with no collector is dropped.
     */
    val clickEvents = MutableSharedFlow<Unit>()
    val startEvents = MutableSharedFlow<Unit>()
    val stopEvents = MutableSharedFlow<Unit>()
    val resetEvents = MutableSharedFlow<Unit>()

    init {
        val step = handle.requireSavedStateValue<Step>("step")
        val content = step.content
        val title = step.title

        // Avoid showing redundant title
        this.title = if (title != null && title.trim() == content?.description?.toString()?.trim()) {
            null
        } else {
            title
        }
        description = content?.description

        // Fall back to the cover image when the step has no image of its own
        val stepImageUrl = step.photo?.url ?: content?.imageUrl
        // Reflects only the step's own or content image, so a cover fallback still leaves this
        // false.
        hasImage = stepImageUrl != null
        val coverUrl = handle.get<Photo?>("cover")?.url
        imageUrl = StringOptions.of(stepImageUrl ?: coverUrl)

        index = handle.requireSavedStateValue<Number>("index").toInt()
        stepCount = handle.requireSavedStateValue<Number>("nbSteps").toInt()
        hasPrevious = index > 0
        // With index 2 and nbSteps 3, 2 == 3 - 1 marks the last step, and index 0 gives
        // hasPrevious false.
        isLast = index == stepCount - 1

        val timerState = timerManager.observeState(viewModelScope)
        // Seeded from the current timer value and started eagerly, so it reads correctly before
        // anyone collects.
        isTimerRunning = timerState
            .map { it is TimerState.Running }
            .stateIn(viewModelScope, SharingStarted.Eagerly, timerState.value is TimerState.Running)
    }

    companion object
}
