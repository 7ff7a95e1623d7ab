/*
 * Defines parcelable actions that need a signed-in user: each carries a LoginSource and runs
 * through doAction with a Context and UserCredentials, reporting back as a Result. Actions fetch
 * their repositories on each call through getDependencies, which asks ViewModelHelper for the
 * AuthentifiedActionDependencies entry point. ToggleFavorite and CommentAndRate use generated
 * parcel code. SendPicture writes and reads its own parcel form, and it uploads by enqueuing a
 * WorkManager job and waiting for that job's first reported WorkInfo.
 */
package com.gardenor.food.auth.actions

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.asFlow
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.photo.SendRecipeImageWorker
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.UnknownStateException
import com.gardenor.food.util.WorkInfoFlow
import entrypoint.ViewModelHelper
import auth.AuthRequiredException
import favorite.FavoriteManager
import imageresource.ImageWorkState
import java.io.File
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.parcelize.Parcelize
import app.network.RecipeDataStore
import comment.report.RatingManager

sealed interface AuthentifiedAction : Parcelable {
    @Parcelize
    data class ToggleFavorite(
        val recipe: AbstractRecipe,
        val source: FavoriteSource? = null,
        val additionalTagParams: Bundle = Bundle.EMPTY,
        override val loginSource: LoginSource = LoginSource.FAVORITE,
    ) : AuthentifiedAction {
        /**
         * Returns the favorite repository's toggleFavorite result unchanged, passing along the
         * optional source and the extra tag bundle.
         */
        override suspend fun doAction(context: Context, user: UserCredentials): Result<Boolean> {
            return AuthentifiedAction.getDependencies(context).getFavoriteRepository()
                .toggleFavorite(recipe, user, source, additionalTagParams)
        }
    }

    @Parcelize
    data class CommentAndRate(
        val recipeId: Long,
        val rating: Int,
        val comment: String,
        override val loginSource: LoginSource,
    ) : AuthentifiedAction {
        /**
         * runCatching turns any exception from rating or posting into a failure. Rating runs
         * first, so if it throws, the comment is never posted. For example, rating 0 with comment
         * "tasty" skips rating and gives Result(null, the posted Comment).
         */
        override suspend fun doAction(context: Context, user: UserCredentials): kotlin.Result<Result> {
            return kotlin.runCatching {
                val dependencies = AuthentifiedAction.getDependencies(context)
                // A rating of zero or less means no rating: nothing is sent and the field stays
                // null.
                val rateResult = takeIf { rating > 0 }?.run {
                    dependencies.getRatingRepository().rate(user, recipeId, rating)
                    // The value is built from the local rating, not from anything rate returns.
                    Rating.Value(rating)
                }
                // Whitespace-only comments count as blank and are not posted.
                val commentResult = takeUnless { comment.isBlank() }?.run {
                    dependencies.getCommentRepository().postComment(recipeId, user.id, user.token, comment).comment
                }
                Result(rating = rateResult, comment = commentResult)
            }
        }

        /**
         * Each field is null when its part was skipped.
         */
        data class Result(
            val rating: Rating.Value?,
            val comment: Comment?,
        )
    }

    /**
     * Parcel support is written by hand below, so writeToParcel and createFromParcel must keep the
     * same field order.
     */
    data class SendPicture(
        val result: ImageWorkState.Result,
        val recipeId: Long,
        val recipeTitle: String?,
        override val loginSource: LoginSource,
    ) : AuthentifiedAction {
        override suspend fun doAction(context: Context, user: UserCredentials): Result<Unit> {
            // Only the first file is uploaded; an empty file list succeeds without enqueuing any
            // work.
            val file = result.files.firstOrNull() ?: return Result.success(Unit)
            // canonicalPath can throw IOException, and nothing here catches it.
            val request = OneTimeWorkRequestBuilder<SendRecipeImageWorker>()
                .setInputData(
                    workDataOf(
                        "userToken" to user.token,
                        "userId" to user.id,
                        "recipeId" to recipeId,
                        "recipeTitle" to recipeTitle,
                        "imageFilePath" to file.canonicalPath,
                    )
                )
                .build()
            val workManager = WorkManager.getInstance(context)
            // Waits until the enqueue operation completes before observing the work.
            workManager.enqueue(request).await()
            // Takes the first value that WorkInfoFlow produces from the non-null WorkInfo updates
            // for this request.
            val workInfo = WorkInfoFlow(workManager.getWorkInfoByIdLiveData(request.id).asFlow().filterNotNull()).first()
            return when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> Result.success(Unit)
                WorkInfo.State.FAILED -> {
                    // A failed job that sets isAuthError becomes AuthRequiredException(true); any
                    // other failure becomes a generic exception.
                    val isAuthError = workInfo.outputData.getBoolean("isAuthError", false)
                    Result.failure(if (isAuthError) AuthRequiredException(true) else Exception("Could not send the image"))
                }
                else -> Result.failure(UnknownStateException())
            }
        }

        /**
         * No file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int = 0

        /**
         * Order written: file count, the files, recipeId, recipeTitle, then the loginSource enum
         * name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Files are written as a count followed by each serialized file
            dest.writeInt(result.files.size)
            for (file in result.files) {
                dest.writeSerializable(file)
            }
            dest.writeLong(recipeId)
            dest.writeString(recipeTitle)
            dest.writeString(loginSource.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SendPicture> {
                override fun createFromParcel(source: Parcel): SendPicture {
                    val size = source.readInt()
                    val files = ArrayList<File>(size)
                    repeat(size) {
                        // API 33 and later use the typed readSerializable; older versions read
                        // untyped and cast, which gives null for a non-File value.
                        val file = if (Build.VERSION.SDK_INT >= 33) {
                            source.readSerializable(null, File::class.java)
                        } else {
                            source.readSerializable() as? File
                        }
                        // A null file throws IllegalArgumentException, so the whole parcel read
                        // fails.
                        files.add(requireNotNull(file))
                    }
                    val result = ImageWorkState.Result(files)
                    // Named arguments are evaluated in the order they are written, so these reads
                    // follow the write order.
                    return SendPicture(
                        result = result,
                        recipeId = source.readLong(),
                        recipeTitle = source.readString(),
                        loginSource = requireNotNull(source.readString()?.let { LoginSource.valueOf(it) }),
                    )
                }

                override fun newArray(size: Int): Array<SendPicture?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    val loginSource: LoginSource
    /**
     * Each action returns its own Result payload type, so callers see it here only as Result<*>.
     */
    suspend fun doAction(context: Context, user: UserCredentials): Result<*>

    companion object {

        // The entry point is looked up again on every call; nothing is cached.
        fun getDependencies(context: Context): AuthentifiedActionDependencies {
            return ViewModelHelper.getEntryPoint(context, AuthentifiedActionDependencies::class.java)
        }
    }

    interface AuthentifiedActionDependencies {

        fun getFavoriteRepository(): FavoriteManager
        fun getRatingRepository(): RatingManager
        fun getCommentRepository(): RecipeDataStore
    }
}
