/*
 * Holds the state behind a recipe screen with an embedded video player: the current recipe, player
 * mode, favorite flag and playback status as state flows, plus event streams that the screen
 * collects. Setting recipeState drives two collectors started at construction: one keeps
 * favoriteState in step with the favorite manager, and one sends swipe analytics when the shown
 * Recipe changes. Mode and video commands are held in a queue until the inner PlayerEventsListener
 * reports onPlayerReady, which then releases them in the order they were queued. The listener also
 * writes video completion and mode changes back into the flows.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.coroutines.launchEmit
import app.perf.ScreenTrace
import app.player2.BasePlayerListener
import app.recipe2.BaseRecipeViewModel
import app.recipe2.RecipeTimeTracker
import analytics.Analytics
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Video
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel.RecipeInfo
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.requireSavedStateValue
import model.VideoItem
import favorite.FavoriteManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import premium.PremiumManager
import java.util.concurrent.atomic.AtomicBoolean

class BaseRecipeDisplayViewModel(
    context: Context,
    val favoriteManager: FavoriteManager,
    timerManager: TimerManager,
    handle: SavedStateHandle,
    premiumManager: PremiumManager,
    val timeTracker: RecipeTimeTracker
) : BaseRecipeViewModel(timerManager) {

    companion object {
    }

    /**
     * The cast throws if the saved item's source is not a RecipeSource, so construction fails for
     * any other kind of item.
     */
    val recipeSource: RecipeSource = handle.requireSavedStateValue<ItemInfo<*>>("info").source as RecipeSource

    init {
        handle.requireSavedStateValue<ItemInfo<*>>("info").title
    }

    val recipeState: MutableStateFlow<AbstractRecipe?> = MutableStateFlow(null)
    val modeState: MutableStateFlow<String?> = MutableStateFlow(null)
    var previousMode: String? = null
    val favoriteState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val titleFlow: Flow<String?> = recipeState.map {
        it?.title
    }


    val videoState: MutableStateFlow<Video.SourceType?> = MutableStateFlow(null)

    val lock = Any()

    /**
     * On tablets this is always true; otherwise it is true only for a locked recipe in "dedicated"
     * mode, e.g. locked plus "embed" gives false.
     */
    val allowOrientationChange: Flow<Boolean> = if (context.resources.getBoolean(R.bool.easy_is_tablet)) flowOf(true)
    else combine(recipeState.map {
        it != null && it.isLocked
    }, modeState) { isPremium, mode ->
        isPremium && mode == "dedicated"
    }.distinctUntilChanged()


    override val timerDuration: Long?
        get() = getRecipe()?.id

    /**
     * Pairs the shown recipe with the screen's source, or yields null while no recipe is loaded.
     */
    override val currentRecipeInfo: RecipeInfo?
        get() {
        val recipe: AbstractRecipe? = getRecipe()
        return if (recipe != null) RecipeInfo(recipe, recipeSource) else null
    }

    fun getRecipe(): AbstractRecipe? {
        return recipeState.value
    }

    val videoFinished: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val playbackProgress: MutableStateFlow<Float> = MutableStateFlow(0f)

    var recipeJob: Job? = null
    val refreshEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    /** The screen is to close. */
    val intentEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    /** The favorite state of this recipe is to toggle. */
    val favoriteEvents: MutableSharedFlow<AbstractRecipe> = MutableSharedFlow()
    /**
     * Once set, commands bypass pendingActions and emit straight away.
     */
    val playerReady: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds lazy deferreds in first-in-first-out order, so commands reach the player in the order
     * they were issued.
     */
    val pendingActions: ArrayDeque<Deferred<*>> = ArrayDeque()

    fun setPlayerMode(mode: String) {
        viewModelScope.launch {
            if (playerReady.get()) {
                modeEvents.emit(mode)
            } else {
                // LAZY keeps the emit from running until onPlayerReady awaits this deferred.
                pendingActions.addLast(async(start = CoroutineStart.LAZY) {
                    modeEvents.emit(mode)
                })
            }
        }
    }

    /** The video goes to the player once it is ready, queued like the mode changes before. */
    fun playWhenReady(item: VideoItem) {
        viewModelScope.launch {
            if (playerReady.get()) trackingEvents.emit(item)
            else pendingActions.addLast(async(start = CoroutineStart.LAZY) { trackingEvents.emit(item) })
        }
    }

    val playerEventsListener = PlayerEventsListener()

    val recipeEvents: MutableSharedFlow<AbstractRecipe> = MutableSharedFlow()

    /**
     * These shared flows have no replay, so emit suspends until current collectors take the value,
     * and a value emitted with no collector is lost.
     */
    val trackingEvents: MutableSharedFlow<VideoItem?> = MutableSharedFlow()

    val modeEvents: MutableSharedFlow<String> = MutableSharedFlow()
    val playEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val pauseEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val seekEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val stopEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    init {
        viewModelScope.launch outer@{
            launch {
                // Each new recipe cancels the previous favorite observation, so a stale recipe's
                // favorite updates can no longer overwrite the flag.
                recipeState.collect { recipe ->
                    recipeJob?.cancel()
                    if (recipe == null) {
                        // With no recipe the flag falls back to false.
                        favoriteState.value = false
                    } else {
                        // Started in the outer coroutine and kept in recipeJob, so the next recipe
                        // emission can cancel it.
                        recipeJob = this@outer.launch {
                            favoriteManager.observeFavorite(recipe.id)
                                .collect {
                                    favoriteState.value = it
                                }
                        }
                    }
                }
            }
            launch {
                // Starts as null, so the first recipe shown sends no swipe event.
                var previousRecipe: Recipe? = null
                // Null values are filtered out, so going from A to null and back to A compares A
                // with A and sends nothing.
                recipeState.filterIsInstance<Recipe>().collect { recipe ->
                    previousRecipe?.let {
                        if (it != recipe) {
                            Analytics.event("Recipe_Swipe").apply {
                                putAll(recipe.createAnalyticsBundle())
                                putString("Recipe_from", recipeSource.label)
                            }.send()
                        }
                    }
                    previousRecipe = recipe
                }
            }
        }
    }

    /**
     * Clears the shared time tracker's job and recipe and the screen trace, so they do not outlive
     * this screen.
     */
    override fun onCleared() {
        super.onCleared()
        timeTracker.trackingJob?.cancel()
        timeTracker.trackingJob = null
        timeTracker.trackedRecipe = null
        ScreenTrace.RECIPE.trace = null
    }

    inner class PlayerEventsListener : BasePlayerListener("embed", "Recipe_Page") {
        override fun getItemKey(): String {
            // With no recipe both parts read as "null", giving "null-null".
            return "${getRecipe()?.id}-${getRecipe()?.title}"
        }

        override fun getDurationString(): String? {
            return getRecipe()?.video?.duration?.toString()
        }

        override fun getContentId(): String {
            return "${getRecipe()?.video?.id}-${getRecipe()?.video?.title}"
        }

        override fun onPlayerReady() {
            // Set before draining, so commands issued from now on emit directly instead of joining
            // the queue.
            playerReady.set(true)
            stopEvents.launchEmit(this@BaseRecipeDisplayViewModel)
            var pendingAction: Deferred<*>?
            while (true) {
                // Drains until empty; each deferred is started by its own coroutine, so a slow
                // collector does not hold up the rest of the queue.
                pendingAction = pendingActions.removeFirstOrNull()
                if (pendingAction == null) return
                // The coroutine reads the shared variable when it starts running
                viewModelScope.launch {
                    pendingAction?.await()
                }
            }
        }

        override fun onPlayerDestroyed() {

        }

        override fun onVideoComplete() {
            super.onVideoComplete()
            // Stopping counts as finished, just like completion.
            videoFinished.value = true
        }

        override fun onVideoPlay() {
            super.onVideoPlay()
            // Playing clears the flag after a completion or stop.
            videoFinished.value = false
        }

        override fun onPlaybackStopped() {
            super.onPlaybackStopped()
            videoFinished.value = true
        }

        override fun onModeChanged(mode: String) {
            this.mode = mode
            // Remembers the mode used before entering "dedicated", e.g. "embed" to "dedicated"
            // stores "embed". Staying in "dedicated" keeps the stored value, and leaving
            // "dedicated" clears it to null.
            if (modeState.value != "dedicated" && mode == "dedicated") {
                previousMode = modeState.value
            } else if (mode != "dedicated") {
                previousMode = null
            }
            modeState.value = mode
        }
    }
}
