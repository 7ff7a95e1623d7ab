/*
 * Derives UI flags from the timer state that TimerManager.observeState shares in viewModelScope.
 * Each derived flow starts eagerly and is seeded from uiState.value, so it holds the right value
 * before its first mapped emission.
 */
package com.gardenor.food.recipe.timer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.time.Duration

class TimerViewModel(
    val timerManager: TimerManager
) : ViewModel() {

    val uiState = timerManager.observeState(viewModelScope)

    val isRunning = uiState.map { it is TimerState.Running }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value is TimerState.Running)

    val isPaused = uiState.map { it is TimerState.Paused }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiState.value is TimerState.Paused)

    /**
     * Any state that isn't Counting reads as Duration.ZERO.
     */
    val remaining = uiState.map { (it as? TimerState.Counting)?.duration ?: Duration.ZERO }
        .stateIn(
            viewModelScope, SharingStarted.Eagerly, uiState.value.let {
                if (it is TimerState.Counting) it.duration else Duration.ZERO
            }
        )
}
