package com.gardenor.food.deeplink

import android.content.Context
import app.deeplink.DeeplinkKind

/**
 * The places of the app a link can name. [authority] is the host of its app link
 * (`<scheme>://<authority>/...`); a destination that no matcher opens is not supported.
 */
enum class DeeplinkDestination(val authority: String?) {
    Home("home"),
    Recipe("recipe"),
    RecipeReviews("recipe_reviews"),
    RecipeVideo("recipe_video"),
    Article("article"),
    Video("video"),
    Search("search"),
    Favorites("favorites"),
    ShoppingList("shopping_list"),
    Profile("profile"),
    Settings("settings"),
    Collection("collection"),
    Notifications("notifications"),
    NotificationPermissions("notification_permissions"),
    Newsletter("newsletter"),
    MealPlanner("meal_planner"),
    Inspiration("inspiration"),
    Cookbook("cookbook"),
    Onboarding("onboarding");

    /** Whether a link of [kind] to this destination opens in the app. */
    fun isSupported(context: Context, kind: DeeplinkKind): Boolean =
        DeeplinkMatcher.defaultMatchers.any { it.destination == this && it.handles(kind) }
}
