/*
 * Records when a recipe screen was opened and starts a performance trace tagged with the recipe
 * and its source, then adds premium and login attributes in a process-wide coroutine.
 */
package app.recipe2

import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.AuthManager
import app.perf.ScreenTrace
import app.perf.TapTracker
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import datastore.readValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import premium.PremiumManager
import premium.premiumDataStore

class RecipeTimeTracker(
    private val premiumManager: PremiumManager,
    private val authManager: AuthManager
) {
    data class TrackedRecipeInfo(
        val recipeId: Long,
        val startUptimeMillis: Long
    )

    var trackedRecipe: TrackedRecipeInfo? = null
    var trackingJob: Job? = null

    fun onRecipeStarted(info: ItemInfo<AbstractRecipe>) {
        // Prefers the start of the last recorded tap, so the measured time includes the delay
        // before this call, and falls back to the current uptime.
        val startUptimeMillis = TapTracker.lastTap?.startTime ?: SystemClock.uptimeMillis()
        val recipeId = info.id
        trackedRecipe = TrackedRecipeInfo(info.id, startUptimeMillis)

        val trace = ScreenTrace.RECIPE.start {
            putAttribute("Recipe_Id", recipeId.toString())
            putAttribute("Recipe_Source", info.source.label)
        }

        // Cancels the previous recipe's attribute job, so an earlier, still-running job stops
        // adding attributes to its trace.
        trackingJob?.cancel()
        // The process lifecycle scope lets the job outlive the screen, and the attributes reach
        // the trace only once the data store read and login check finish.
        trackingJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
            trace.putAttribute(
                "Premium", if (premiumManager.premiumContext.premiumDataStore.readValue(
                        PremiumManager.premiumKey,
                        false
                    )
                ) "Yes" else "No"
            )
            trace.putAttribute("Logged", if (authManager.isLoggedIn()) "Yes" else "No")
        }
    }
}
