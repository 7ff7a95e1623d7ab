/*
 * Keeps each recipe's user rating in one shared MutableStateFlow per recipe id, filled from the
 * local repository first and from the network when nothing is stored. observeRating reacts to
 * credential changes: it loads the stored rating, or fetches and stores one, and then follows the
 * repository's rating stream. When the resource flag allows, stale stored ratings are refreshed in
 * the background. rate and refresh write through to the network and repository and push the new
 * value into the same per-id flow, while clear wipes stored ratings and resets every known flow to
 * Rating.None.
 */
package comment.report

import android.content.Context
import app.article2.RecipeRating
import app.auth.AuthManager
import app.network.RecipeDataStore
import app.articles2.RecipeRepository
import androidx.collection.LongSparseArray
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.garritia.tdg.R
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.model.Rating
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import org.eclipse.collections.impl.factory.primitive.LongSets

class RatingManager(context: Context,
                    val api: RecipeDataStore,
                    val dao: RecipeRepository,
                    val authManager: AuthManager,
                    val clock: Clock) {
    private val refreshInBackground = context.resources.getBoolean(R.bool.refresh_cache_in_background)
    /**
     * Entries are created lazily by observeRating, rate or refresh and are never removed here,
     * only reset by clear.
     */
    private val ratingFlows = LongSparseArray<MutableStateFlow<Rating>>()

    private companion object {
        // A stored rating whose ratedAt is missing or more than 31 days old counts as stale in
        // observeRating.
        val MAX_AGE = Duration.ofDays(31)
    }

    /**
     * Each recipe id gets one shared MutableStateFlow, reused by later calls for the same id;
     * every call starts its own collection in the given scope.
     */
    fun observeRating(scope: CoroutineScope, recipeId: Long): StateFlow<Rating> {
        return run {
            val localFlow = ratingFlows[recipeId] ?: MutableStateFlow<Rating>(Rating.None)
            ratingFlows.put(recipeId, localFlow)
            // transformLatest cancels the running block whenever credentials emit again, so a
            // login or logout restarts the lookup and the repository subscription.
            authManager.credentials
                    .transformLatest { credentials ->
                        val rating = dao.getRating(recipeId)
                        when {
                            rating == null -> {
                                // With no credentials nothing is fetched and Rating.None is shown;
                                // a failed fetch also falls back to None.
                                val userRating = if (credentials == null) Rating.None
                                else try {
                                    api.fetchRating(recipeId, credentials.id, credentials.token)
                                } catch (e: Exception) {
                                    logcat(LogPriority.WARN) { "Unable to get rating : ${e.asLog()}" }
                                    Rating.None
                                }
                                // Only a Rating.Value is stored, stamped with the injected clock
                                // so that the later age check has a ratedAt.
                                if (userRating is Rating.Value) {
                                    dao.insertRating(RecipeRating(recipeId, userRating.rate, ratedAt = Instant.now(clock)))
                                }
                                localFlow.value = userRating
                                emit(userRating)
                            }
                            else -> {
                                val stored = Rating.Value(rating.rating)
                                localFlow.value = stored
                                emit(stored)
                                // For example, a rating with ratedAt 40 days ago gives a Duration
                                // of 40 days, which is more than 31, so with the flag set and a
                                // logged-in user refresh runs on Dispatchers.Default after the
                                // cached value has already been emitted.
                                if (refreshInBackground && credentials != null && (rating.ratedAt == null || Duration.between(rating.ratedAt, Instant.now(clock)) > MAX_AGE)) {
                                    // The cache is older than one month: it is already displayed, refresh it
                                    scope.launch(Dispatchers.Default) {
                                        refresh(recipeId, credentials)
                                    }

                                }
                            }
                        }
                        // After the first value, emissions follow the repository stream, and a
                        // null stored value maps to Rating.None.
                        emitAll(dao.observeRatingValue(recipeId).map {
                            it?.let(Rating::Value) ?: Rating.None
                        })
                    }
                    .stateIn(scope, SharingStarted.Eagerly, Rating.None)
        }
    }

    /**
     * The rating is posted to the server first; if postRating throws, nothing is saved locally,
     * tracked or pushed to the flow.
     */
    suspend fun rate(credentials: UserCredentials, recipeId: Long, rating: Int) {
        // TODO handle server failure
        api.postRating(recipeId, credentials.id, credentials.token, rating)
        val saved = dao.saveRating(RecipeRating(
                recipeId = recipeId,
                rating = rating
        ))
        // Tracking uses the record returned by saveRating, so its tracked flag decides whether an
        // event is sent.
        trackRatedRecipes(saved)

        val flow = ratingFlows[recipeId]
                ?: MutableStateFlow<Rating>(Rating.None).also { ratingFlows.put(recipeId, it) }
        flow.value = Rating.Value(rating)
    }

    suspend fun refresh(recipeId: Long, credentials: UserCredentials?) {
        if (credentials == null) return
        val userRating = try {
            api.fetchRating(recipeId, credentials.id, credentials.token)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to get rating : ${e.asLog()}" }
            Rating.None
        }
        // Update the flow, creating it if needed
        val flow = ratingFlows[recipeId]
                ?: MutableStateFlow<Rating>(Rating.None).also { ratingFlows.put(recipeId, it) }
        flow.value = userRating

        // Rating.None still reaches the flow above but is never written to the repository.
        if (userRating !is Rating.Value) {
            // Not saving None ratings
            return
        }
        dao.saveRating(RecipeRating(recipeId, userRating.rate, ratedAt = Instant.now(clock)))
    }

    /**
     * Sends one Batch event per record not yet tracked and collects their ids in a set, so a
     * duplicate id is marked only once; markTracked is called even when the set is empty.
     */
    suspend fun trackRatedRecipes(vararg recipes: RecipeRating) {
        val tracked = LongSets.mutable.empty()
        for (recipe in recipes) {
            if (!recipe.tracked) {
                Batch.User.trackEvent("recipe_rated", null, BatchEventData().put("id", recipe.recipeId))
                tracked.add(recipe.recipeId)
            }
        }
        dao.markTracked(tracked.toArray())
    }

    suspend fun clear() {
        dao.clearRatings()
        // reset all flows
        with(ratingFlows) {
            // Flows are reset in place rather than removed, so later calls for the same id reuse
            // the same instance.
            for (i in 0 until size()) {
                valueAt(i).value = Rating.None
            }
        }
    }
}
