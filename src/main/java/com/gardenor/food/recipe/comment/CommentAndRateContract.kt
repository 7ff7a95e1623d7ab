/*
 * Activity-result contract for CommentAndRateActivity. It builds the launch intent from Input and
 * turns the activity's result into a Result. Result has two hand-written Parcelable forms: Success
 * writes its rating, then an int presence flag, then the comment's own fields. Cancel writes a
 * single int, which its creator reads and discards before returning the singleton.
 */
package com.gardenor.food.recipe.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Rating
import kotlinx.parcelize.parcelableCreator

class CommentAndRateContract : ActivityResultContract<CommentAndRateContract.Input, CommentAndRateContract.Result>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return CommentAndRateActivity.newIntent(
                context,
                input.info,
                input.initialRating
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // Anything other than RESULT_OK with an intent becomes Cancel, for example the back button
        // or a null intent. A missing extra only makes that field null, so RESULT_OK with just
        // "rating" gives Success(rating, null).
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            Result.Success(
                    rating = IntentCompat.getParcelableExtra(intent, "rating", Rating::class.java),
                    comment = IntentCompat.getParcelableExtra(intent, "comment", Comment::class.java)
            )
        } else {
            Result.Cancel
        }
    }

    /**
     * Carries the arguments that createIntent passes to CommentAndRateActivity.newIntent.
     */
    data class Input(val info: CommentAndRateViewModel.RecipeInfo, val initialRating: Rating)

    sealed interface Result: Parcelable {
        data class Success(val rating: Rating?, val comment: Comment?): Result {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // writeParcelable also stores a null rating, and readParcelable then returns null.
                dest.writeParcelable(rating, flags)
                // Presence flag before the optional comment
                if (comment == null)
                    dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    // The comment is written without its class name. That is why the creator reads
                    // it with parcelableCreator<Comment>(), and why the write order and read order
                    // must match: [rating][0] or [rating][1][comment].
                    comment.writeToParcel(dest, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object: Parcelable.Creator<Success> {
                    override fun createFromParcel(source: Parcel): Success = Success(
                            rating = source.readParcelable(Success::class.java.classLoader),
                            comment = if (source.readInt() == 0) null else parcelableCreator<Comment>().createFromParcel(source)
                    )

                    override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
                }
            }
        }

        object Cancel : Result {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The int is written only so the parcel is not empty, and createFromParcel reads
                // it to move past it.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Cancel> = object: Parcelable.Creator<Cancel> {
                override fun createFromParcel(parcel: Parcel): Cancel {
                    parcel.readInt()
                    // Returning the same object keeps equality and is-checks on Cancel working
                    // after a parcel round trip.
                    return Cancel
                }

                override fun newArray(size: Int): Array<Cancel?> = arrayOfNulls(size)
            }
        }
    }
}
