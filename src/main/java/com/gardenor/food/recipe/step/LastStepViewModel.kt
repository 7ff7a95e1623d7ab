/*
 * Drives the screen after a recipe's last step. It reads a RecipeInfo from saved state and derives
 * the id, url and cover from it. It turns user actions into events on shared flows for the UI to
 * collect. The rating is observed as a StateFlow and also exposed as a numeric score. Picking a
 * star either emits to ratingUpdates or, when signed out, emits login arguments that carry the
 * rating.
 */
package com.gardenor.food.recipe.step

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.auth.LoginArgs
import app.recipe.createRecipeShareIntent
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.requireSavedStateValue
import app.article2.toImageSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import comment.report.RatingManager
import app.articles2.EventTracker

/**
 * The Context is kept for the ViewModel's whole life; share passes it to createRecipeShareIntent.
 */
@SuppressLint("StaticFieldLeak")
class LastStepViewModel(
    val context: Context,
    private val authManager: AuthManager,
    private val taggingDao: EventTracker,
    ratingManager: RatingManager,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * Every other recipe field below is derived from the RecipeInfo stored under the "info" key.
     */
    val recipeInfo = handle.requireSavedStateValue<RecipeInfo>("info")
    val coverImage = recipeInfo.cover.toImageSource()
    val recipeId = recipeInfo.id
    val recipeUrl = recipeInfo.url

    val rating = ratingManager.observeRating(viewModelScope, recipeId)
    /**
     * The score is seeded with the current rating's value, so it is known before the first
     * emission. Eagerly starts collecting at once and keeps collecting for the lifetime of
     * viewModelScope.
     */
    val ratingScore = rating.mapToScore().stateIn(viewModelScope, SharingStarted.Eagerly, rating.value.value().toDouble())
    val hasUrl = recipeUrl != null

    /**
     * These flows have no replay, so an event emitted while nothing collects is dropped. When
     * collectors are present, emit suspends until each of them has taken the event.
     */
    val ratingUpdates = MutableSharedFlow<Pair<CommentAndRateViewModel.RecipeInfo, Rating>>()
    val intentEvents = MutableSharedFlow<Intent>()
    val commentResults = MutableSharedFlow<CommentAndRateContract.Result>()
    val navigationEvents = MutableSharedFlow<LoginArgs>()

    /** Back from the login that a rating asked for: the comment and rate screen opens with [rating]. */
    suspend fun updateRating(rating: Rating) {
        ratingUpdates.emit(recipeInfo.ratingInfo to rating)
    }

    /** The share button (shown only when the recipe has a url): the recipe's share chooser. */
    fun share() {
        // With no url nothing is emitted, which matches hasUrl being false.
        val url = recipeUrl ?: return
        viewModelScope.launch {
            intentEvents.emit(createRecipeShareIntent(context, taggingDao, recipeId, recipeInfo.title, url, recipeInfo.taggingParams, recipeInfo.source as RecipeSource))
        }
    }

    /** A star picked: the comment and rate screen for a signed-in member, else the login, which brings [rating] back. */
    fun rateAndComment(rating: Rating) {
        viewModelScope.launch {
            // When the member is signed out, the rating travels in the login's bundle under the
            // "rating" key.
            if (authManager.isLoggedIn()) updateRating(rating)
            else navigationEvents.emit(LoginArgs(LoginSource.COMMENTS, 1, bundleOf("rating" to rating)))
        }
    }

    companion object

    /**
     * This is Parcelable so it can be stored in a SavedStateHandle. StepByStepViewModel reads one
     * under "lastStepInfo", and this class reads one under "info".
     */
    @Parcelize
    data class RecipeInfo(
        val id: Long,
        val title: String,
        val url: String?,
        val cover: Photo?,
        val source: Source,
        val taggingParams: Bundle?,
        val ratingInfo: CommentAndRateViewModel.RecipeInfo,
    ) : Parcelable

    /**
     * Maps each Rating from the wrapped StateFlow to value() as a Double, one emission per rating,
     * as a map operator would.
     */
    private class RatingScoreFlow(private val flow: StateFlow<Rating>) : Flow<Double> {
        override suspend fun collect(collector: FlowCollector<Double>) {
            flow.collect(RatingScoreCollector(collector))
        }

        private class RatingScoreCollector(private val collector: FlowCollector<Double>) : FlowCollector<Rating> {
            override suspend fun emit(value: Rating) {
                collector.emit(value.value().toDouble())
            }
        }
    }

    private fun StateFlow<Rating>.mapToScore() = RatingScoreFlow(this)
}
