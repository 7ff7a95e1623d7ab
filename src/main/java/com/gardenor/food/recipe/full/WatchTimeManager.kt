package com.gardenor.food.recipe.full

import android.content.Context
import android.os.SystemClock
import androidx.datastore.core.DataStore
import app.recipe2.RecipeWatchStoreKt
import com.garritia.tdg.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.wire.recipe.RecipeWatchInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Counts how long the member keeps a recipe open, in the "recipe_watch_time" DataStore: one record,
 * for the last recipe watched. The time of each visit ([startTracking] to [saveWatchTime]) adds up
 * while the member stays on the same recipe; a record whose time reaches the minimum watch time
 * (R.integer.recipe_minimum_watch_time_seconds) is marked reached, which makes the recipe one the
 * member may be asked to rate.
 */
class WatchTimeManager(private val context: Context) {

    /** The recipe watched: the loaded recipe, or only its id before it is loaded. */
    sealed class Target {
        abstract val id: Long

        data class Loaded(val recipe: AbstractRecipe) : Target() {
            override val id: Long get() = recipe.id
        }

        data class Id(override val id: Long) : Target()
    }

    private val dataStore: DataStore<RecipeWatchInfo>
        get() = RecipeWatchStoreKt.watchTimeDataStore.getValue(context, RecipeWatchStoreKt.dataStoreDelegates[0])

    private val minimumMillis: Long
        get() = context.resources.getInteger(R.integer.recipe_minimum_watch_time_seconds) * 1000L

    /** When the current visit started (uptime), or null while none is counted. */
    @Volatile
    private var visitStart: Long? = null

    private suspend fun record(target: Target): RecipeWatchInfo? =
        dataStore.data.first().takeIf { it.id == target.id }

    /** True once the recipe's time has reached the minimum. */
    suspend fun isWatchTimeReached(target: Target): Boolean = record(target)?.reached == true

    /** True when there is no visit time left to save: none is counted, or the minimum was already reached. */
    suspend fun isWatchTimeSaved(target: Target): Boolean = visitStart == null || isWatchTimeReached(target)

    /**
     * Counts a visit from now; runs until the minimum is reached (then saves it) or until it is
     * cancelled, when the member leaves (then [saveWatchTime] saves what was counted).
     */
    suspend fun startTracking(target: Target) {
        visitStart = SystemClock.uptimeMillis()
        val watched = record(target)?.watchTime ?: 0L
        delay((minimumMillis - watched).coerceAtLeast(0L))
        saveWatchTime(target)
    }

    /** Adds the current visit to the recipe's record (a new record for another recipe) and ends the visit. */
    suspend fun saveWatchTime(target: Target) {
        val start = visitStart ?: return
        visitStart = null
        val now = SystemClock.uptimeMillis()
        dataStore.updateData { info ->
            val previous = if (info.id == target.id) info.watchTime ?: 0L else 0L
            val watchTime = previous + (now - start)
            val recipe = (target as? Target.Loaded)?.recipe
            RecipeWatchInfo(
                reached = watchTime >= minimumMillis,
                id = target.id,
                title = recipe?.title ?: info.title.takeIf { info.id == target.id },
                imageUrl = recipe?.photo?.url ?: info.imageUrl.takeIf { info.id == target.id },
                watchTime = watchTime,
                updatedAt = System.currentTimeMillis(),
            )
        }
    }
}
