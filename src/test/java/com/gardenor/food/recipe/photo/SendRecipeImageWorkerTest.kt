/*
 * Runs SendRecipeImageWorker through a WorkManager installed for the test. That WorkManager builds
 * the worker with the backend's RecipeDataStore API. send() writes a small file to the cache
 * directory, enqueues one request with the user, token, recipe and file path, and waits until the
 * work reaches a finished state. The tests then compare the server's photo counts or the failure
 * output's isAuthError flag.
 */
package com.gardenor.food.recipe.photo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.network.RecipeDataStore
import app.network.TestBackend
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.installWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SendRecipeImageWorkerTest {

    @get:Rule val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        val api = backend.api(context, RecipeDataStore::class.java)
        // Only SendRecipeImageWorker is given the backend API; the factory returns null for any
        // other worker name.
        workManager = installWorkManager(context) { name, appContext, params ->
            if (name == SendRecipeImageWorker::class.java.name) SendRecipeImageWorker(appContext, params, api) else null
        }
    }

    /** Sends a photo of a recipe as the recipe screen's "send a picture" action does. */
    private fun send(userId: Long, token: String, recipeId: Long): WorkInfo {
        // Each call overwrites the same file, and its canonical path goes into the input data.
        val file = File(context.cacheDir, "dish.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        val request = OneTimeWorkRequestBuilder<SendRecipeImageWorker>()
            .setInputData(
                workDataOf(
                    "userToken" to token,
                    "userId" to userId,
                    "recipeId" to recipeId,
                    "recipeTitle" to "Tomato soup",
                    "imageFilePath" to file.canonicalPath,
                )
            )
            .build()
        workManager.enqueue(request)
        var info: WorkInfo? = null
        // Polls until the state is finished, keeping the last WorkInfo seen.
        awaitUntil { workManager.getWorkInfoById(request.id).get().also { info = it }?.state?.isFinished == true }
        // Non-null here, since the wait above only ends once a WorkInfo with a finished state was
        // captured.
        return info!!
    }

    @Test
    fun photoOfARecipeIsUploaded() {
        val token = backend.server.data.run { newSession(user(2)!!) }
        // Counting first makes the check independent of photos already in the server data.
        val before = backend.server.data.photos.count { it.recipeId == 101L && it.userId == 2L }

        assertEquals(WorkInfo.State.SUCCEEDED, send(2, token, 101).state)
        // Exactly one more photo for this user and recipe.
        assertEquals(before + 1, backend.server.data.photos.count { it.recipeId == 101L && it.userId == 2L })
    }

    @Test
    fun refusedUploadTellsAnAuthErrorFromOthers() {
        val token = backend.server.data.run { newSession(user(2)!!) }

        // Another member's id with Bob's token is refused as not his account.
        val refused = send(1, token, 101)
        // The token belongs to user 2, but the request names user 1.
        assertEquals(WorkInfo.State.FAILED, refused.state)
        // The default is false, so the worker must have written true.
        assertTrue(refused.outputData.getBoolean("isAuthError", false))

        // A valid session but a recipe the server lacks.
        val unknownRecipe = send(2, token, 999)
        assertEquals(WorkInfo.State.FAILED, unknownRecipe.state)
        // The default is true here, so passing means the worker explicitly wrote false.
        assertFalse(unknownRecipe.outputData.getBoolean("isAuthError", true))
    }
}
