package com.gardenor.food.tagging.source

import android.os.Parcel
import android.os.Parcelable
import deeplink.DeeplinkTarget

enum class RecipeSource(override val label: String) : Source {
    HOME("HomePage_Main"),
    RELATED_RECIPES("Recipe_Page_Rebound"),
    BRANDED_CHANNEL("Landing_Branded_Channel"),
    HOME_GREEN("HomePage_Green"),
    ARTICLE("News_Page"),
    NOTIFICATION("Notif"),
    VIDEOS("Videos"),
    SEARCH("Search_Results"),
    FAVORITES("Favorites_page"),
    EVENT("Event_Page"),
    TIMER("Timer"),
    EASY("Easy_Recipes_Page"),
    QUICK("Lessthan20min_Recipes_Page"),
    BROWSER("Browser");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeSource> = ParcelCreator()

        /**
         * Maps a deeplink origin to a source. Any target not listed below, including new ones,
         * falls back to HOME.
         */
        fun fromOrigin(target: DeeplinkTarget) =
            when (target) {
                // All three browser kinds collapse into the single BROWSER source.
                DeeplinkTarget.Browser,
                DeeplinkTarget.ExternalWebBrowser,
                DeeplinkTarget.ExternalMediaBrowser,
                -> BROWSER
                DeeplinkTarget.Notification -> NOTIFICATION
                DeeplinkTarget.Timer -> TIMER
                DeeplinkTarget.ArticlePage -> ARTICLE
                DeeplinkTarget.BrandedChannel -> BRANDED_CHANNEL
                DeeplinkTarget.RelatedRecipes -> RELATED_RECIPES
                else -> HOME
            }
    }

    class ParcelCreator : Parcelable.Creator<RecipeSource> {
        override fun createFromParcel(parcel: Parcel): RecipeSource =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<RecipeSource>(size)
    }
}
