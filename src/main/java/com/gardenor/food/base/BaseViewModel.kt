package com.gardenor.food.base

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.coroutines.emitInScope
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

class BaseViewModel(val adManager: Lazy<AdManager>) : ViewModel() {

    var job: Job? = null

    /**
     * With default arguments these flows have no replay and no buffer, so an event emitted while
     * nothing collects is dropped.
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
        // Each call emits one ToggleFavorite action that carries the recipe, its source and any
        // extra tagging parameters.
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
            // Bundle.EMPTY is a shared empty bundle, so this path adds no tagging parameters and
            // allocates none.
            model.toggleFavoriteWithParams(recipe, source, Bundle.EMPTY)
        }
    }
}
