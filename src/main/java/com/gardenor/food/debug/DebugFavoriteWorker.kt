/*
 * Debug job that either removes every favorite the DAO returns or adds up to twenty random search
 * results as favorites for the signed-in user. The companion's WorkManager extension queues it and
 * passes the add flag, which doWork reads through the delegate. Each favorite gets its own async
 * block that changes both the local DAO record and the remote favorites API.
 */
package com.gardenor.food.debug

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.auth.AuthManager
import com.gardenor.food.model.Recipe
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.gardenor.util.work.InputDataDelegate
import favorite.FavoriteDao
import timestamp.AtomicTimestamp
import wq.FavoriteEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.network.FavoritesApi
import app.network.SearchApi
import com.dropbox.android.external.store4.get
import com.dropbox.android.external.store4.Store

class DebugFavoriteWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val searchApi: SearchApi,
    private val favoriteApi: FavoritesApi,
    private val dao: FavoriteDao,
    private val recipeStore: Store<Long, Recipe>,
    private val authManager: AuthManager,
) : CoroutineWorker(context, params) {

    // Read from the worker's input data; defaults to adding favorites
    private val add: Boolean by InputDataDelegate("add", true)

    override suspend fun doWork(): Result {
        // Without a current user the job fails at once and changes nothing.
        val user = authManager.currentUser.value ?: return Result.failure()
        val userId = user.id
        val token = user.token

        // On the remove path each id is removed remotely, then deleted locally. An exception in
        // any block leaves coroutineScope, cancels the other blocks and makes doWork throw.
        if (!add) {
            val favorites = dao.upsertResults()
            coroutineScope {
                favorites.map { id ->
                    async {
                        favoriteApi.removeFavorite(userId, id, token)
                        dao.deleteByIds(longArrayOf(id))
                    }
                }.awaitAll()
            }
        } else {
            val counter = AtomicTimestamp()

            val response = searchApi.search(emptyMap(), false, 1, 100)
            coroutineScope {
                response.items
                    .asSequence()
                    .shuffled()
                    .take(20)
                    .map { recipe ->
                        async {
                            // getAndUpdate returns the current stored value and advances it with
                            // incrementOperator in the same call.
                            val dateTime = counter.date.getAndUpdate(counter.incrementOperator)
                            // The local record is written before the network calls. The catch
                            // below deletes it again if loading the recipe or adding the remote
                            // favorite throws.
                            dao.updateRecord(FavoriteEntity(recipe.id, dateTime, false))
                            try {
                                recipeStore.get(recipe.id)
                                favoriteApi.addFavorite(userId, recipe.id, token)
                            } catch (e: Exception) {
                                this@DebugFavoriteWorker.logcat(LogPriority.WARN) {
                                    val message = "Unable to add favorite with id ${recipe.id}"
                                    if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                                }
                                dao.deleteByIds(longArrayOf(recipe.id))
                            }
                        }
                    }
                    .toList()
                    .awaitAll()
            }
        }
        // Failures on the add path are only logged, so the job still reports success.
        return Result.success()
    }


    companion object {
        fun WorkManager.enqueue(add: Boolean) {
            val data = workDataOf("add" to add)
            val workRequest = OneTimeWorkRequestBuilder<DebugFavoriteWorker>()
                .setInputData(data)
                .build()
            // The unique name keeps one chain. With APPEND_OR_REPLACE a new request runs after
            // pending work of this name, or replaces that work if it failed or was cancelled.
            enqueueUniqueWork(
                "DebugFavoriteWorker",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
            )
        }
    }
}
