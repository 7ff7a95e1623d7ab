package com.gardenor.food.recipe.full

import android.content.Context
import preferences.PreferenceHolder as UserPreferences
import java.time.Clock

/**
 * The recipe screens' ad controller that the graph builds, with the user's preferences and the
 * clock. No screen asks it anything yet.
 */
class RecipeAdsController(
    private val context: Context,
    private val userPreferences: UserPreferences,
    private val clock: Clock,
)
