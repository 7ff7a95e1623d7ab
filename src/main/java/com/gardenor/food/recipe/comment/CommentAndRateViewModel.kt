/*
 * Holds the state of a screen where a user rates and comments on a recipe, with the rating and
 * comment text kept as flows tied to the saved-state handle under fixed keys. send() sets loading
 * and emits a CommentAndRate action for the screen to run once logged in. The screen passes the
 * action's outcome back through validateComment, which hands it to OnResultCoroutine. hasRating is
 * derived from the rating flow. trackComment builds an analytics event from the recipe info,
 * fetching tagging params from the recipe store when the info lacks them.
 */
package com.gardenor.food.recipe.comment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics.Analytics
import analytics.EventBuilder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Recipe
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.requireSavedStateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import coroutines.util.getMutableStateFlow
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import androidx.lifecycle.viewModelScope
import com.gardenor.food.tagging.source.LoginSource
import comment.report.OnResultCoroutine
import kotlinx.coroutines.launch

class CommentAndRateViewModel(
    private val recipeStore: Store<Long, Recipe>,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * May be absent from the handle, in which case the rating starts at 0.
     */
    private val initialRating: Rating? = handle["initialRating"]
    val info: RecipeInfo = handle.requireSavedStateValue("info")

    val recipeId = info.id

    /**
     * Rating.value() is converted to a Double, so an initial rating of 4 gives 4.0 and no initial
     * rating gives 0.0.
     */
    val rating = getMutableStateFlow(handle,
        scope = viewModelScope,
        key = "rating",
        initial = (initialRating?.value() ?: 0).toDouble()
    )
    val comment = getMutableStateFlow(handle,
        scope = viewModelScope,
        key = "comment",
        initial = ""
    )
    /**
     * The initial value is computed from the current rating, so hasRating is already correct
     * before the first emission. For example, 0.7 truncates to 0 and gives false.
     */
    val hasRating = RatingFlow(rating).stateIn(viewModelScope, SharingStarted.Eagerly, rating.value.toInt() > 0)

    /**
     * Has no replay, so an action emitted while nothing is collecting is not kept for later
     * collectors.
     */
    val actions = MutableSharedFlow<AuthentifiedAction.CommentAndRate>()
    val taggingEvents = MutableSharedFlow<Bundle>()

    val loading = MutableStateFlow(false)

    /** Sends the rating and the comment, as a member: the screen runs the action once logged in. */
    fun send() {
        loading.value = true
        viewModelScope.launch {
            // The Double rating is truncated, so 3.9 is sent as 3.
            actions.emit(AuthentifiedAction.CommentAndRate(recipeId, rating.value.toInt(), comment.value, LoginSource.COMMENTS))
        }
    }

    /** The action's outcome: on success the screen ends with the rating and comment sent. */
    fun validateComment(result: Result<AuthentifiedAction.CommentAndRate.Result>) {
        viewModelScope.launch { OnResultCoroutine(result, this@CommentAndRateViewModel)(this) }
    }

    companion object

    data class RecipeInfo(
        val id: Long,
        val source: Source,
        val needsTaggingParams: Boolean,
        val taggingParams: Bundle?
    ) : Parcelable {

        /**
         * Builds the tagging bundle from the recipe right away, which is why needsTaggingParams is
         * false here.
         */
        constructor(recipe: AbstractRecipe, source: Source) :
                this(recipe.id, source, false, recipe.createAnalyticsBundle())

        override fun describeContents() = 0

        /**
         * The write order (id, source, flag, bundle) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeParcelable(source, flags)
            out.writeInt(if (needsTaggingParams) 1 else 0)
            out.writeBundle(taggingParams)
        }

        companion object CREATOR : Parcelable.Creator<RecipeInfo> {
            override fun createFromParcel(parcel: Parcel) = RecipeInfo(
                id = parcel.readLong(),
                source = parcel.readParcelable<Source>(RecipeInfo::class.java.classLoader)!!,
                needsTaggingParams = parcel.readInt() != 0,
                taggingParams = parcel.readBundle(RecipeInfo::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<RecipeInfo>(size)
        }
    }

    // Tagging params are loaded from the recipe store when the info does not carry them.
    suspend fun trackComment(eventName: String) {
        // Holds the tagging bundle or null. Any exception from the store lookup or bundle creation
        // yields null, and the event is then sent with an empty bundle.
        val taggingError = if (info.needsTaggingParams) {
            try {
                recipeStore.get(info.id).createAnalyticsBundle()
            } catch (e: Exception) {
                null
            }
        } else info.taggingParams

        val eventBuilder: EventBuilder = Analytics.event(eventName)
        eventBuilder.putString("Recipe_from", info.source.label)
        // The tagging params are added after Recipe_from, so the event carries the source label
        // plus whatever the bundle holds.
        eventBuilder.putAll(taggingError ?: Bundle.EMPTY)
        eventBuilder.send()
    }

    // Emits whether a rating of at least one has been chosen.
    private class RatingFlow(private val flow: MutableStateFlow<Double>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(RatingStateCollector(collector))
        }

        private class RatingStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Double> {
            override suspend fun emit(value: Double) {
                // Same truncation as in send(): 0.5 gives false and 1.0 gives true.
                collector.emit(value.toInt() > 0)
            }
        }
    }
}
