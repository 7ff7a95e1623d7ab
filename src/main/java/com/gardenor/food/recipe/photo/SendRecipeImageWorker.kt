/*
 * Uploads one recipe photo for a user as background work, taking the user id, token, recipe id,
 * title and image file path from the work's input data through delegated properties. doWork checks
 * that the required inputs are present and that the file exists, then sends the file as a
 * multipart part through RecipeDataStore and maps the outcome to a Result. getForegroundInfo
 * builds an ongoing, indeterminate progress notification titled with the recipe, with a cancel
 * action bound to this work's id.
 */
package com.gardenor.food.recipe.photo

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.garritia.tdg.R
import auth.isAuthError
import java.io.File
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.network.RecipeDataStore
import app.network.createFilePart
import com.gardenor.util.work.InputDataDelegate

class SendRecipeImageWorker(
    context: Context,
    params: WorkerParameters,
    private val api: RecipeDataStore,
) : CoroutineWorker(context, params) {

    private val workManager = WorkManager.getInstance(context)

    private val userId by InputDataDelegate("userId", -1L)
    private val userToken by InputDataDelegate<String?>("userToken", null)
    private val recipeId by InputDataDelegate("recipeId", -1L)
    private val recipeTitle by InputDataDelegate("recipeTitle", "")
    private val imageFilePath by InputDataDelegate<String?>("imageFilePath", null)

    override suspend fun doWork(): Result {
        // The -1 and null defaults mark missing keys, so a request without any of these four
        // values fails at once and is never retried.
        if (userId < 0L || userToken == null || imageFilePath == null || recipeId < 0L) {
            return Result.failure()
        }

        // A path whose file no longer exists also ends in failure rather than retry.
        val imageFile = imageFilePath?.let {
            File(it)
        }?.takeIf { it.exists() } ?: return Result.failure()

        return try {
            // userToken is a delegated property, so Kotlin cannot smart-cast it after the null
            // check above; requireNotNull restates that check.
            api.sendRecipeImage(recipeId, userId, requireNotNull(userToken), imageFile.createFilePart("file"))
            Result.success()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { e.asLog() }
            // Every exception becomes a failure, never a retry; the output data carries whether
            // the error was an auth error, so whoever reads the result can tell the two apart.
            Result.failure(workDataOf("isAuthError" to e.isAuthError()))
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "recipe").apply {
            setSmallIcon(android.R.drawable.stat_sys_upload)
            setContentText(
                applicationContext.getString(
                    R.string.recipe_sheet_photo_send_notification_message,
                    recipeTitle
                )
            )
            // Zero max with indeterminate set shows a spinner-style bar, since no byte progress is
            // reported.
            setProgress(0, 0, true)
            setOngoing(true)
            setCategory(NotificationCompat.CATEGORY_PROGRESS)

            // Add the cancel action to the notification which can
            // be used to cancel the worker
            val cancel = applicationContext.getString(android.R.string.cancel)
            // The pending intent cancels the work with this worker's id.
            val intent = workManager.createCancelPendingIntent(id)
            addAction(NotificationCompat.Action.Builder(0, cancel, intent).build())
        }

        // Creates an instance of ForegroundInfo which can be used to update the
        // ongoing notification.
        return ForegroundInfo(NOTIFICATION_ID, notificationBuilder.build())
    }

    companion object {
        /**
         * One fixed id means every call updates the same notification.
         */
        const val NOTIFICATION_ID = 442059574
    }
}
