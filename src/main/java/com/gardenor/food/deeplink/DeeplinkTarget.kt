package com.gardenor.food.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import kotlinx.parcelize.Parcelize

/**
 * Where a link leads in the app: a recipe, a tab of the home screen, or any screen by its intent.
 */
sealed class DeeplinkTarget : Parcelable {

    /** The intent that opens the target's screen. */
    abstract fun createIntent(context: Context): Intent

    /** A recipe's page. */
    @Parcelize
    data class Recipe(val info: ItemInfo.Single<AbstractRecipe>) : DeeplinkTarget() {
        override fun createIntent(context: Context): Intent =
            Intent().setClassName(context, RECIPE_SCREEN).putExtra("info", info)
    }

    /**
     * A tab of the home screen, by the tab's id, with the arguments the tab takes when it opens (a search's
     * "query"); the home screen reads it under "target".
     */
    @Parcelize
    data class HomeTab(val tabId: Int, val arguments: Bundle? = null) : DeeplinkTarget() {
        override fun createIntent(context: Context): Intent =
            Intent().setClassName(context, HOME_SCREEN).putExtra("target", this)
    }

    /** Any screen, by its intent. */
    @Parcelize
    data class Activity(val intent: Intent) : DeeplinkTarget() {
        override fun createIntent(context: Context): Intent = Intent(intent)
    }

    companion object {
        // The screens are named rather than referenced, so that the links do not depend on every
        // screen they open.
        private const val HOME_SCREEN = "com.gardenor.food.home.HomeActivity"
        private const val RECIPE_SCREEN = "com.gardenor.food.recipe.full.RecipeActivity"

        fun open(context: Context, target: DeeplinkTarget) {
            context.startActivity(target.createIntent(context))
        }
    }
}
