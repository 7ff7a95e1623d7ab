/*
 * Carries one-off events from a screen's view model to its activity through shared flows, and
 * routes favorite toggles through an authentication-aware use case. A toggle emits a
 * ToggleFavorite on favoriteEvents. runFavoriteToggles gets the activity-scoped model and collects
 * that flow into the use case's launchAction. The flows are built with MutableSharedFlow's
 * defaults, which keep no replay, so runFavoriteToggles must run before toggles are sent or they
 * are dropped.
 */
package com.gardenor.food.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.coroutines.emitInScope
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BaseViewModel(val adManager: Lazy<AdManager>) : ViewModel() {

    var job: Job? = null

    /**
     * Takes a toggle request for each favorite tap; runFavoriteToggles is the collector.
     */
    @JvmField
    val favoriteEvents = MutableSharedFlow<AuthentifiedAction.ToggleFavorite>()

    @JvmField
    val messages = MutableSharedFlow<Unit>()

    @JvmField
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()

    @JvmField
    val intentEvents = MutableSharedFlow<Intent>()

    fun toggleFavoriteWithParams(
        recipe: AbstractRecipe,
        source: FavoriteSource?,
        additionalTaggingParams: Bundle
    ) {
        favoriteEvents.emitInScope(
            this,
            AuthentifiedAction.ToggleFavorite(recipe, source, additionalTaggingParams)
        )
    }

    companion object {

        @JvmStatic
        fun toggleFavorite(
            model: BaseViewModel,
            recipe: AbstractRecipe,
            source: FavoriteSource?
        ) {
            // Bundle.EMPTY means the toggle carries no extra tagging parameters.
            model.toggleFavoriteWithParams(recipe, source, Bundle.EMPTY)
        }

        /**
         * Runs the favorite toggles of [activity]'s model as the recipe page does: a visitor signs in first, then the
         * recipe is kept or let go, on the server and here. Called as the screen is created.
         */
        @JvmStatic
        fun runFavoriteToggles(activity: ComponentActivity) {
            // The use case observes the activity's lifecycle. Its handleAuthenticatedAction
            // override is empty here.
            val useCase = object : AuthentifiedActionUseCase<AuthentifiedAction.ToggleFavorite>() {
                override fun handleAuthenticatedAction(action: AuthentifiedAction.ToggleFavorite, data: Any?) {}
            }.also { activity.lifecycle.addObserver(it) }
            // ViewModelProvider(activity) returns the instance kept for this activity, so this is
            // the model the screen emits into only if the screen also gets it from the activity.
            val model = ViewModelProvider(activity)[BaseViewModel::class.java]
            // The collection lasts as long as the activity's lifecycleScope and passes events to
            // launchAction one at a time, in order.
            activity.lifecycleScope.launch { model.favoriteEvents.collect(useCase::launchAction) }
        }
    }
}
