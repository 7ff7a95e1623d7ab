/*
 * Lists the origins a recipe can be opened from, each with a fixed label. Values are parceled by
 * constant name, and fromOrigin maps a deeplink target onto one of these origins.
 */
package com.gardenor.food.tagging.source

import android.os.Parcel
import android.os.Parcelable
import app.deeplink.DeeplinkTarget2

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
         * A RECIPE target counts as RELATED_RECIPES. Every target not listed falls through the
         * else branch to HOME.
         */
        fun fromOrigin(target: DeeplinkTarget2) =
            when (target) {
                DeeplinkTarget2.BROWSER -> BROWSER
                DeeplinkTarget2.NOTIF -> NOTIFICATION
                DeeplinkTarget2.TIMER -> TIMER
                DeeplinkTarget2.ARTICLE -> ARTICLE
                DeeplinkTarget2.BRAND_CHANNEL -> BRANDED_CHANNEL
                DeeplinkTarget2.RECIPE -> RELATED_RECIPES
                else -> HOME
            }
    }

    class ParcelCreator : Parcelable.Creator<RecipeSource> {
        /**
         * valueOf throws on a name not declared here.
         */
        override fun createFromParcel(parcel: Parcel): RecipeSource =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<RecipeSource>(size)
    }
}
