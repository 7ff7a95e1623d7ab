/*
 * Runs a step-by-step recipe view. It reads the recipe id, steps, source, cover and last-step info
 * from saved state and tracks the current page in pageState. On start it listens to the proximity
 * sensor if the device has one, and a near reading calls nextPage with fromAction false. Sensor
 * updates pass through two small flow wrappers before repeated readings are dropped. The first
 * wrapper keeps only sensor events, and the second turns each event into a ProximityEvent of the
 * sensor and its first value.
 */
package com.gardenor.food.recipe.step

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import androidx.core.content.getSystemService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.requireSavedStateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import proximity.ProximityEvent
import sensor.SensorUpdate
import sensor.sensorFlow
import stepbystep.StepByStepManager
import app.recipe2.BaseRecipeViewModel
import kotlin.math.min

class StepByStepViewModel(
    context: Context,
    timerManager: TimerManager,
    val dialogState: StepByStepManager,
    handle: SavedStateHandle,
) : BaseRecipeViewModel(timerManager) {

    /**
     * The id is read as any Number and widened with toLong.
     */
    val recipeId = handle.requireSavedStateValue<Number>("id").toLong()
    val timerInfo = handle.get<TimerConfigurationViewModel.RecipeInfo>("timerInfo")
    val steps = handle.requireSavedStateValue<List<Step>>("steps")
    val source = handle.requireSavedStateValue<Source>("source")
    val taggingParams = handle.get<Bundle>("taggingParams")
    val cover = handle.get<Photo>("cover")
    val lastStepInfo = handle.requireSavedStateValue<LastStepViewModel.RecipeInfo>("lastStepInfo")

    /**
     * Starts on step 0 flagged as the first page; every later Page built by nextPage has firstPage
     * false.
     */
    val pageState = MutableStateFlow(Page(0, firstPage = true))
    val results = MutableSharedFlow<CommentAndRateContract.Result?>()

    init {
        // Collection runs in viewModelScope until the ViewModel is cleared. With no SensorManager
        // or no proximity sensor, distances is null and nothing is collected, so pages then move
        // only through nextPage calls.
        viewModelScope.launch {
            val sensorManager = context.getSystemService<SensorManager>()
            val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            val sensorEventFlow = if (sensorManager != null && sensor != null) {
                sensorManager.sensorFlow(sensor, SensorManager.SENSOR_DELAY_NORMAL)
            } else null
            // distinctUntilChanged drops an event equal to the one before it, so a repeated
            // reading does not turn another page.
            val distances = sensorEventFlow?.filterSensorEvents()
                ?.proximity()
                ?.distinctUntilChanged()
                ?.onEach { (sensor, distance) ->
                    // A reading closer than the sensor's range, capped at 5, turns the page
                    if (distance < min(5f, sensor.maximumRange)) {
                        // With maximumRange 8 the threshold is 5, so a reading of 0 turns the page
                        // and a reading of 8 does not. A sensor with range 1 lowers the threshold
                        // to 1.
                        nextPage(fromAction = false)
                    }
                }
            // collect with no action only drives the onEach above. It suspends until the sensor
            // flow ends or the scope is cancelled.
            distances?.collect()
        }
    }

    /**
     * When fromAction is false, as for the sensor, paging stops at the last step; an action
     * advances even past steps.lastIndex. Example: with 3 steps, lastIndex is 2, so from page 2 a
     * sensor reading does nothing while an action moves to page 3.
     */
    fun nextPage(fromAction: Boolean) {
        pageState.value.let {
            if (it.page < steps.lastIndex || fromAction) {
                pageState.value = Page(it.page + 1, fromAction = fromAction)
            }
        }
    }

    companion object {}

    /**
     * fromAction defaults to true, so a Page carries false only when nextPage was told so, as the
     * sensor does.
     */
    data class Page(val page: Int, val firstPage: Boolean = false, val fromAction: Boolean = true)

    /**
     * Lets through only the SensorEvent values of the SensorUpdate stream and drops every other
     * kind of update, as filterIsInstance would.
     */
    private class SensorEventFlow(private val flow: Flow<SensorUpdate>) : Flow<SensorUpdate.SensorEvent> {
        override suspend fun collect(collector: FlowCollector<SensorUpdate.SensorEvent>) {
            flow.collect(SensorEventFilter(collector))
        }

        private class SensorEventFilter(
            private val collector: FlowCollector<SensorUpdate.SensorEvent>,
        ) : FlowCollector<SensorUpdate> {
            override suspend fun emit(value: SensorUpdate) {
                if (value is SensorUpdate.SensorEvent) {
                    collector.emit(value)
                }
            }
        }
    }

    private class ProximityFlow(private val flow: SensorEventFlow) : Flow<ProximityEvent<Sensor>> {
        override suspend fun collect(collector: FlowCollector<ProximityEvent<Sensor>>) {
            flow.collect(ProximityMapper(collector))
        }

        private class ProximityMapper(
            private val collector: FlowCollector<ProximityEvent<Sensor>>,
        ) : FlowCollector<SensorUpdate.SensorEvent> {
            override suspend fun emit(value: SensorUpdate.SensorEvent) {
                // A proximity sensor reports its distance in values[0]; the other entries are
                // ignored.
                val proximity = value.values[0]
                collector.emit(ProximityEvent(value.sensor, proximity))
            }
        }
    }

    private fun Flow<SensorUpdate>.filterSensorEvents() = SensorEventFlow(this)

    private fun SensorEventFlow.proximity() = ProximityFlow(this)

    override val currentRecipeInfo: TimerConfigurationViewModel.RecipeInfo?
        get() = timerInfo

    override val timerDuration: Long?
        get() = recipeId
}
